/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.base): the answer to an HTTP request. */
package com.fenvenex.shadow.base;

public class HttpResponse<T> {
    public T result;

    public interface Listener<T> {
        void onResponse(HttpResponse<T> response);

        void onErrorResponse(HttpResponse<T> response);
    }
}
