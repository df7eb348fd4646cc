/*
 * The leaf of the province, city, district tree, holding a district's name and zip code as plain
 * strings.
 */
package app.live.model;

/**
 * 地区实体类
 */
public class DistrictModel {
    public String name;
    public String zipcode;

    /**
     * Leaves both fields null until the setters are called.
     */
    public DistrictModel() {
        super();
    }

    public DistrictModel(String name, String zipcode) {
        super();
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
    }

}
