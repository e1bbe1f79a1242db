/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.display): what an ad's media
 * is shown with. The stand-in has no ads to show, so it carries nothing.
 */
package com.fenvenex.shadow.mediation.display;

public class DisplayInfo {
}
