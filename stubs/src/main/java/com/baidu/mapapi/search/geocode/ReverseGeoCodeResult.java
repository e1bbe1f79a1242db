/* Stand-in for the Baidu search SDK's ReverseGeoCodeResult (not served): the place found at a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
    /** The names of the place: province, city, district. */
    public static class AddressComponent {
        public String province = "", city = "", district = "";
    }

    final AddressComponent addressDetail = new AddressComponent();
    private final LatLng location;
    boolean error;

    public ReverseGeoCodeResult() { this(null); }

    ReverseGeoCodeResult(LatLng location) { this.location = location; }

    public AddressComponent getAddressDetail() { return addressDetail; }

    /** The point looked up. */
    public LatLng getLocation() { return location; }
}
