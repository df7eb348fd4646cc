package com.jd.galnoto.entity;

import java.util.List;

/**
 * A province of the area list (assets/province_data.xml), filled by AreaXmlHandler.
 */
public class Province {
    private String name;
    private List<City> cities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
