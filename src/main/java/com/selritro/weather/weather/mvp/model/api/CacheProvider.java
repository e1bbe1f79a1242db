package com.selritro.weather.weather.mvp.model.api;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

/** The older generation's RxCache providers: a reply kept under its key until evicted. */
public interface CacheProvider {
    <T> Observable<Reply<T>> cache(Observable<T> data, DynamicKey key, EvictDynamicKey evict);

    <T> Observable<Reply<T>> cacheList(Observable<T> data, DynamicKey key, EvictDynamicKey evict);
}
