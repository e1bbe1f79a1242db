/* Stand-in for the ad client SDK (adsdk.base.core.model): one clicked ad item. */
package adsdk.base.core.model;

public class AdData {
}
