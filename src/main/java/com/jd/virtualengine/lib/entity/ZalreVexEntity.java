package com.jd.virtualengine.lib.entity;

import java.util.List;

/**
 * A live script template of the virtual anchor as the service sends it: its id, name, the
 * resource files (model, lua) the engine needs on the device before it can play, and the script
 * entries it plays (the audio each speaks, its engine script, the sku it explains if any).
 */
public class ZalreVexEntity {
    private String tempId;
    private String name;
    private List<String> resources;
    private List<Script> scripts;

    public static class Script {
        private String vocal;
        private String json;
        private String sku;

        public String getVocal() {
            return vocal;
        }

        public String getJson() {
            return json;
        }

        public String getSku() {
            return sku;
        }
    }

    public String getTempId() {
        return tempId;
    }

    public String getName() {
        return name;
    }

    public List<String> getResources() {
        return resources;
    }

    public List<Script> getScripts() {
        return scripts;
    }
}
