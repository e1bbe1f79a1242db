/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.integration.cache;

/** Which cache a caller asks for, and how many entries it holds. */
public enum CacheType {
    EXTRAS(500), ACTIVITY_CACHE(80), FRAGMENT_CACHE(80);

    public final int size;

    CacheType(int size) {
        this.size = size;
    }
}
