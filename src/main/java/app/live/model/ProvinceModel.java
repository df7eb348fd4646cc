/*
 * The top level of the province, city, district tree: a province name plus its cities.
 */
package app.live.model;

import java.util.List;

/**
 * 省份实体类
 */
public class ProvinceModel {

    public String name;// 省名字
    public List<CityModel> cityList;// 城市列表集合

    /**
     * Leaves name and cityList null until the setters are called.
     */
    public ProvinceModel() {
        super();
    }


    public ProvinceModel(String name, List<CityModel> cityList) {
        super();
        this.name = name;
        this.cityList = cityList;
    }


    public List<CityModel> getCityList() {
        return cityList;
    }

    public String getName() {
        return name;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints the city list through each CityModel's toString, which in turn prints its
        // districts, so the output holds the whole subtree.
        return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
    }




}
