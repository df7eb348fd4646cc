/*
 * A city name together with its list of districts; it forms the middle level of a province, city,
 * district tree.
 */
package app.live.model;

import java.util.List;

/**
 * 城市实体类
 */
public class CityModel {
    public String name;
    public List<DistrictModel> districtList;

    /**
     * Leaves name and districtList null until the setters are called.
     */
    public CityModel() {
        super();
    }

    public CityModel(String name, List<DistrictModel> districtList) {
        super();
        this.name = name;
        this.districtList = districtList;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public String getName() {
        return name;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Builds the nested text by calling each DistrictModel's toString through the list's own
        // toString.
        return "CityModel [name=" + name + ", districtList=" + districtList
                + "]";
    }

}
