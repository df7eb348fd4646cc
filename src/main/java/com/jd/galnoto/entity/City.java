/*
 * Holds a city's name and its districts. Both are null until set, and getDistricts hands back the
 * stored list itself, so edits to that list change the city.
 */
package com.jd.galnoto.entity;

import java.util.List;

/**
 * A city of the area list, filled by AreaXmlHandler.
 */
public class City {
    private String name;
    private List<District> districts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<District> getDistricts() {
        return districts;
    }

    public void setDistricts(List<District> districts) {
        this.districts = districts;
    }
}
