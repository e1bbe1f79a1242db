/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.source): one picture of an ad. */
package com.fenvenex.shadow.mediation.source;

public interface MaterialImage {
    String getUrl();
}
