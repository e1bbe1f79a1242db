/* Stand-in for the ad client SDK (adsdk.client.core.listener): told when the user dislikes (closes) an ad. */
package adsdk.client.core.listener;

public interface AdDislikeListener {
    void onDislike();
}
