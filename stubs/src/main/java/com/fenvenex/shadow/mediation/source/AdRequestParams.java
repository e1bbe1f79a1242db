/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.source): what to request. */
package com.fenvenex.shadow.mediation.source;

import java.util.HashMap;
import java.util.Map;

public class AdRequestParams {
    private String slotType;
    private int width;
    private boolean useCacheFirst;
    private final Map<String, String> extras = new HashMap<>();

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    /** Width of the ad view in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setUseCacheFirst(boolean useCacheFirst) {
        this.useCacheFirst = useCacheFirst;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }
}
