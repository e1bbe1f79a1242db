/* Stand-in for the AMap search SDK's RegeocodeAddress (not served): the names of a place. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    String province = "", city = "", district = "";

    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
}
