/* Stand-in for the Baidu search SDK's GeoCodeResult (not served): a forward geocode's answer; nothing asks for one. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
