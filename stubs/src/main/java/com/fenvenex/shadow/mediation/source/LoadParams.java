/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.source): what to load. */
package com.fenvenex.shadow.mediation.source;

import java.util.HashMap;
import java.util.Map;

public class LoadParams {
    private String slot;
    private String pgType;
    private boolean allowMix;
    private final Map<String, String> extras = new HashMap<>();

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setPgType(String pgType) {
        this.pgType = pgType;
    }

    /** Whether ads of other styles may fill the slot. */
    public void setAllowMix(boolean allowMix) {
        this.allowMix = allowMix;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }
}
