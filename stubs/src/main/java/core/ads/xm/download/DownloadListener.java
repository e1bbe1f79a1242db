/* Stand-in for the XM ad source (core.ads.xm.download): the progress of an ad's app download. */
package core.ads.xm.download;

public interface DownloadListener {
    void onProgress(int progress);

    void onIdle();

    void onInstalled();

    void onDownloaded();

    void onFailed(int progress);
}
