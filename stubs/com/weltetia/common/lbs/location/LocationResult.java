// Stand-in for the maker's LBS framework: a located position with its administrative area.
package com.weltetia.common.lbs.location;

public class LocationResult {

    private final double lat;
    private final double lng;
    private final int provinceId;
    private final String provinceName;
    private final int cityId;
    private final String cityName;
    private final int districtId;
    private final String districtName;

    public LocationResult(double lat, double lng, int provinceId, String provinceName, int cityId, String cityName,
                          int districtId, String districtName) {
        this.lat = lat;
        this.lng = lng;
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.districtId = districtId;
        this.districtName = districtName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCity() {
        return cityName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
