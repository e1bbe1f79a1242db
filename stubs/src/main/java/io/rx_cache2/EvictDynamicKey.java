/* Stand-in for RxCache (io.rx_cache2, not on Maven Central): whether a provider call drops what its key holds. */
package io.rx_cache2;

public class EvictDynamicKey {
    private final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
