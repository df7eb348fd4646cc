/*
 * Mutable holder for a scene name and a ready flag; the flag starts false and changes only through
 * setReady, with no validation of either value.
 */
package com.jd.galnoto.virtual;

/**
 * 直播间配置
 */
public class VirtualConfig {


    /**
     * 场景名
     */
    private String scriptName;

    /**
     * 是否准备完毕可进行直播
     */
    private boolean ready;

    public VirtualConfig(String scriptName) {
        this.scriptName = scriptName;
        this.ready = false;
    }


    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
