/* Stand-in for the Baidu map SDK's OverlayOptions (not served): what is added to a map. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
