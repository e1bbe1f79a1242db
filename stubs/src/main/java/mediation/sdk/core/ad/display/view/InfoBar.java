/*
 * Stand-in for the ad SDK's display layer (mediation.sdk.core.ad.display.view): the bar of a material
 * view that shows the ad's source, its dislike choices and its app download state.
 */
package mediation.sdk.core.ad.display.view;

import mediation.sdk.core.ad.dislike.DislikeInfo;

public interface InfoBar {
    void setSource(String source);

    void setDislikeInfo(DislikeInfo info);

    void onDownloadStart();

    void onDownloadFinish();

    void onDownloadStatus(int downloadStatus);

    void onDownloadProgress(int progress);

    void onDownloadPause(int progress);

    void onIdle();
}
