/*
 * Stand-in for RxCache (io.rx_cache2, not on Maven Central): makes a providers interface whose
 * calls (source, DynamicKey, EvictDynamicKey) answer from memory what the same method and key got
 * before, unless told to evict; otherwise they subscribe to the source and keep its answer.
 */
package io.rx_cache2.internal;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

public final class RxCache {
    private final Map<String, Object> memory = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[] {providers}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            Observable<Object> source = (Observable<Object>) args[0];
            String key = method.getName() + "$" + (args.length > 1 && args[1] instanceof DynamicKey ? ((DynamicKey) args[1]).getDynamicKey() : "");
            boolean evict = args.length > 2 && args[2] instanceof EvictDynamicKey && ((EvictDynamicKey) args[2]).evict();
            Object kept = evict ? null : memory.get(key);
            if (kept != null) return Observable.just(new Reply<>(kept));
            return source.map(data -> {
                memory.put(key, data);
                return new Reply<>(data);
            });
        });
    }
}
