package com.jd.galnoto.entity;

/**
 * A district of the area list, filled by AreaXmlHandler.
 */
public class District {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
