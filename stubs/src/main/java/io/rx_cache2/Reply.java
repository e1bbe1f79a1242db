/* Stand-in for RxCache (io.rx_cache2, not on Maven Central): a provider call's answer. */
package io.rx_cache2;

public class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
