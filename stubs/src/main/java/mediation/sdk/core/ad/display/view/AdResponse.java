/* Stand-in for the ad client SDK (mediation.sdk.core.ad.display.view): the material of a loaded ad. */
package mediation.sdk.core.ad.display.view;

public class AdResponse {
}
