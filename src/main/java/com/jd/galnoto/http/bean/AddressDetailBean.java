/*
 * Holds one address: its title and text, plus a position given as lat and lng.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class AddressDetailBean implements Serializable {
    private String address;
    /**
     * lat and lng are kept as strings, so a caller that needs numbers must parse them and handle
     * null when the answer omits them.
     */
    private String lat;
    private String lng;
    private String title;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
