/* Stand-in for the Baidu map SDK's MapPoi (not served): a named place tapped on the map; the stand-in map has none. */
package com.baidu.mapapi.map;

public class MapPoi {
}
