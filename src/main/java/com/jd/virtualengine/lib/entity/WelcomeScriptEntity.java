package com.jd.virtualengine.lib.entity;

/** A welcome line of the virtual anchor for a viewer: its engine script and the audio it speaks. */
public class WelcomeScriptEntity {
    private String json;
    private String vocal;

    public String getJson() {
        return json;
    }

    public String getVocal() {
        return vocal;
    }
}
