package com.selritro.weather.commonsdk.core;

/** The app's state held in memory for this run. */
public class AppState {
    /** The push SDK's id for this install, as it last reported it (STPushService). */
    public static String clientId;
    /** Whether the older 15-day detail page is open (set while its pager is built). */
    public static boolean isFifteenDetailsShowing;
    /** Whether the older detail pages ask for their ad slots (the ad SDK answers whether it has one). */
    public static boolean adEnabled = true;
    /** Whether the drawer MainActivity's policy dialog was shown in this run. */
    public static boolean policyShown;
    /** Whether this run is a warm start (nothing sets it in this build: every run is cold). */
    public static boolean hotOrCold;
}
