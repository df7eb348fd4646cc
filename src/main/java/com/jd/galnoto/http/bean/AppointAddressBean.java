/*
 * Holds an appointment address: title and address text, a position in lat and lng, and a province
 * and a city, each as a name with its id.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class AppointAddressBean implements Serializable {
    private String address;
    /**
     * Each place name travels with its id, city with cityId and province with provinceId. All are
     * strings, so ids compare as text, and a missing one is null.
     */
    private String city;
    private String cityId;
    /**
     * Shares address, lat, lng and title with AddressDetailBean, where they are strings too, so
     * those values can be copied across without conversion.
     */
    private String lat;
    private String lng;
    private String province;
    private String provinceId;
    private String title;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
