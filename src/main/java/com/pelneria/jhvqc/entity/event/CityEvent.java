/*
 * Event carrying a cityNum and, optionally, a city name.
 */
package com.pelneria.jhvqc.entity.event;

public class CityEvent {

    private String cityNum;
    private String city;

    /**
     * Leaves city null; the two-argument constructor sets both values.
     */
    public CityEvent(String cityNum) {
        this.cityNum = cityNum;
    }

    public CityEvent(String cityNum, String city) {
        this.cityNum = cityNum;
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getCityNum() {
        return cityNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }
}
