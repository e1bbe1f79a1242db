/* Stand-in for the XM ad source (core.ads.xm): one picture of an ad. */
package core.ads.xm;

public interface AdImage {
    String getUrl();
}
