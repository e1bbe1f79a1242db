/*
 * Holds one location fix. The constructor sets the coordinates, place names and time, which are
 * read-only afterwards. The region code and the error code are filled in later through their
 * setters.
 */
package com.selritro.weather.commonres.bean;

/** One location fix: where, and its place names. */
public class GpsBean {
    private double lat;
    private double lng;
    private String province;
    private String city;
    private String district;
    private String address;
    private long time;
    /** The region code of the located place (0 until known) and the location client's error code (0: located). */
    private int cityCode;
    private int errorCode;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Leaves lat and lng at 0.0 and the names null, so an empty bean reads as the point 0,0 with
     * no place.
     */
    public GpsBean() {
    }

    /**
     * cityCode and errorCode stay 0 here, which reads as unknown region and located until the
     * setters change them.
     */
    public GpsBean(double lat, double lng, String province, String city, String district, String address, long time) {
        this.lat = lat;
        this.lng = lng;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public long getTime() {
        return time;
    }
}
