/* Stand-in for the ad client SDK (adsdk.client.core): what is known of a loaded ad. The stand-in loads none. */
package adsdk.client.core;

public class AdInfo {
}
