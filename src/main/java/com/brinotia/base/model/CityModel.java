package com.brinotia.base.model;

/**
 * A city, known by its administrative area code.
 */
public class CityModel {
    private final String areaId;

    public CityModel(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }
}
