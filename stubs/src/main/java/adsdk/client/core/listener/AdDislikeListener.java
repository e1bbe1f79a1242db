/* Stand-in for the ad client SDK (adsdk.client.core.listener): the user closed the ad. */
package adsdk.client.core.listener;

public interface AdDislikeListener {
    void onDislike();
}
