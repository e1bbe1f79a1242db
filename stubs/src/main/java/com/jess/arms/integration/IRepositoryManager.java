/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.integration;

import android.content.Context;

/** Hands out the Retrofit services of the app's servers. */
public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);

    /** The RxCache providers interface [cache], its calls answered from the cache. */
    <T> T obtainCacheService(Class<T> cache);

    Context getContext();
}
