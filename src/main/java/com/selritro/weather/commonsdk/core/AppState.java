package com.selritro.weather.commonsdk.core;

/** The app's state held in memory for this run. */
public class AppState {
    /** The push SDK's id for this install, as it last reported it (STPushService). */
    public static String clientId;
}
