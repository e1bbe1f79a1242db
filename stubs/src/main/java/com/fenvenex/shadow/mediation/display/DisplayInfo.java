/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.display): what an ad's media
 * is shown with: its corner radius.
 */
package com.fenvenex.shadow.mediation.display;

public class DisplayInfo {
    /** The corner radius of the media. */
    public float radius;
}
