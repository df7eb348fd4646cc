package com.jd.virtualengine.lib.entity;

import java.util.List;

/**
 * A live script template of the virtual anchor as the service sends it: its id, name and the
 * resource files (model, audio, scripts) the engine needs on the device before it can play.
 */
public class ZalreVexEntity {
    private String tempId;
    private String name;
    private List<String> resources;

    public String getTempId() {
        return tempId;
    }

    public String getName() {
        return name;
    }

    public List<String> getResources() {
        return resources;
    }
}
