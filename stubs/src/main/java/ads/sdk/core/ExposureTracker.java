/*
 * Stand-in for the in-house ad SDK (ads.sdk.core): records which rows of a list have been shown,
 * once each. The ad slots among them get no ad: every ad request answers "no ad".
 */
package ads.sdk.core;

import adsdk.base.core.model.FeedAdvItem;
import adsdk.client.core.AdInfo;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExposureTracker {
    private final List<?> items;
    private final Set<Integer> shown = new HashSet<>();

    public ExposureTracker(RecyclerView.Adapter<?> adapter, List<?> items) {
        this.items = items;
    }

    /** Records the row that carries this ad. */
    public void trackExposure(AdInfo info) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof FeedAdvItem && ((FeedAdvItem) item).getMaterialExpand() == info) track(i);
        }
    }

    public void track(int position) {
        if (position >= 0 && position < items.size()) shown.add(position);
    }
}
