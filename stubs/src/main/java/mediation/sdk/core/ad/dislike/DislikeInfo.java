/* Stand-in for the ad SDK (mediation.sdk.core.ad.dislike): the reasons a user may give for disliking an ad. */
package mediation.sdk.core.ad.dislike;

public class DislikeInfo {
}
