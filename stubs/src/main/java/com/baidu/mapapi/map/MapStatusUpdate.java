/* Stand-in for the Baidu map SDK's MapStatusUpdate (not served): a camera change, applied to the status it is given. */
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    /** The camera after this change, for a map [widthPx] x [heightPx] now at [from]. */
    abstract MapStatus apply(MapStatus from, int widthPx, int heightPx);
}
