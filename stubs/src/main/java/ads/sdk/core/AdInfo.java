/* Stand-in for the in-house ad SDK (ads.sdk.core): an ad's material; ads answer "no ad", so none is made. */
package ads.sdk.core;

public class AdInfo {
    private Object data;

    public Object getData() {
        return data;
    }
}
