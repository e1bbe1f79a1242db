/* Stand-in for the ad client SDK (adsdk.base.core.model): one clicked ad item. */
package adsdk.base.core.model;

public class AdData {
    /** The ad position (slot) the item stands for. */
    public String Position;

    public String getPosition() {
        return Position;
    }
}
