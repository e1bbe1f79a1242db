/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.config): the app's fallback
 * slot settings, used when no server config is known. The stand-in loads no ads and never asks.
 */
package com.fenvenex.shadow.mediation.config;

public interface DefaultConfigProvider {
    SlotConfig provide(String pageType, int index);
}
