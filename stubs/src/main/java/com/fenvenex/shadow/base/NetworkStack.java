/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.base): the type of the app's HTTP stack that the app
 * hands to the SDK at start-up. The stand-in loads no ads, so it never calls into it and the type
 * has no members.
 */
package com.fenvenex.shadow.base;

public interface NetworkStack {
}
