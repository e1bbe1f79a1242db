/* Stand-in for the AMap location SDK's CoordinateConverter (not served): whether AMap has data for a point. */
package com.amap.api.location;

public class CoordinateConverter {
    /** AMap's data covers China: a point inside the box of its territory. */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude >= 3.86 && latitude <= 53.56 && longitude >= 73.66 && longitude <= 135.05;
    }
}
