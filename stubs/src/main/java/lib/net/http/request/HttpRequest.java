/*
 * Stand-in for the ad mediation SDK's HTTP request (lib.net.http.request), queued through
 * ShadowProvider.addRequest: method, URL, the form parameters it sends and its listener.
 */
package lib.net.http.request;

import com.fenvenex.shadow.base.HttpResponse;

import java.util.Collections;
import java.util.Map;

public class HttpRequest {
    private final int method;
    private final String url;
    private final HttpResponse.Listener<String> listener;

    public HttpRequest(int method, String url, HttpResponse.Listener<String> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public HttpResponse.Listener<String> getListener() {
        return listener;
    }

    /** The form parameters; none unless a subclass says. */
    protected Map<String, String> getParams() {
        return Collections.emptyMap();
    }
}
