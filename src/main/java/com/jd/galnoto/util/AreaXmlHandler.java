/*
 * Builds a province, city and district tree from a SAX parse of an area XML document. startElement
 * makes a fresh object for each province, city or district tag and fills it from its attributes,
 * and endElement adds the finished object to its parent, so districts must nest inside cities and
 * cities inside provinces. Finished provinces collect in a list that getProvinces returns once
 * parsing ends.
 */
package com.jd.galnoto.util;

import java.util.ArrayList;
import java.util.List;

import com.jd.galnoto.entity.City;
import com.jd.galnoto.entity.District;
import com.jd.galnoto.entity.Province;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 省市区的xml文件，转实体类
 *
 */

public class AreaXmlHandler extends DefaultHandler {

    Province currentProvince = new Province();// 当前的省
    City currentCity = new City();// 当前的市
    District currentDistrict = new District();// 当前的区

    //所有省市区的集合
    private List<Province> provinces = new ArrayList<>();

    public AreaXmlHandler() {
    }

    /**
     * Returns the handler's own list, which keeps growing if the same handler parses another
     * document.
     */
    public List<Province> getProvinces() {
        return this.provinces;
    }

    // For element start
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Tags are matched on qName exactly, and attributes are read by position: a province or
        // city needs its name first, and a district its code and then its name.
        if (qName.equals("province")) {
            currentProvince = new Province();
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCities(new ArrayList<City>());
        } else if (qName.equals("city")) {
            currentCity = new City();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistricts(new ArrayList<District>());
        } else if (qName.equals("district")) {
            currentDistrict = new District();
            currentDistrict.setCode(attributes.getValue(0));
            currentDistrict.setName(attributes.getValue(1));
        }
    }

    // For element end
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // For <province><city><district/></city></province>, the district joins the city when it
        // closes, the city then joins the province, and the province joins the list.
        if (qName.equals("district")) {
            currentCity.getDistricts().add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.getCities().add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }
    }

    // For element value
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    // For document start
    @Override
    public void startDocument() throws SAXException {
    }

}
