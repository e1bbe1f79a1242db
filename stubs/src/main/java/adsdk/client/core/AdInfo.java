/* Stand-in for the ad client SDK (adsdk.client.core): what a loaded ad is. No ad is ever loaded here. */
package adsdk.client.core;

public class AdInfo {
}
