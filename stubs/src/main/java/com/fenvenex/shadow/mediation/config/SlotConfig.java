/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.config): the ad sources of one
 * slot, each an ad network's placement with its weight. Kept as given.
 */
package com.fenvenex.shadow.mediation.config;

import java.util.ArrayList;
import java.util.List;

public class SlotConfig {
    /** The config of a slot with no sources. */
    public static final SlotConfig EMPTY = new SlotConfig();

    private final List<Source> sources = new ArrayList<>();

    public void addSource(String pageType, int platform, int adType, int renderType, String appId,
            String placementId, int priority, int weight, String sdkName) {
        sources.add(new Source(pageType, platform, adType, renderType, appId, placementId, priority, weight, sdkName));
    }

    public List<Source> getSources() {
        return sources;
    }

    public static final class Source {
        public final String pageType;
        public final int platform;
        public final int adType;
        public final int renderType;
        public final String appId;
        public final String placementId;
        public final int priority;
        public final int weight;
        public final String sdkName;

        Source(String pageType, int platform, int adType, int renderType, String appId,
                String placementId, int priority, int weight, String sdkName) {
            this.pageType = pageType;
            this.platform = platform;
            this.adType = adType;
            this.renderType = renderType;
            this.appId = appId;
            this.placementId = placementId;
            this.priority = priority;
            this.weight = weight;
            this.sdkName = sdkName;
        }
    }
}
