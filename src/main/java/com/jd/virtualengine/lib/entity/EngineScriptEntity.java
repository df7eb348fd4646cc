package com.jd.virtualengine.lib.entity;

/** One queue entry of the virtual anchor: the audio file it speaks and the engine script it acts. */
public class EngineScriptEntity {
    private String vocal;
    private String json;

    public EngineScriptEntity(String vocal, String json) {
        this.vocal = vocal;
        this.json = json;
    }

    public String getVocal() {
        return vocal;
    }

    public String getJson() {
        return json;
    }
}
