/* Stand-in for the AMap map SDK's CameraUpdate (not served): a camera change, applied to the camera it is given. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition from);
}
