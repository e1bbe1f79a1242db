/* Stand-in for the AMap search SDK's GeocodeResult (not served): a forward geocode's answer; nothing asks for one. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
