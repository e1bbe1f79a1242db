/*
 * Stand-in for the Justson Downloader (com.download.library:Downloader, not served): the listener
 * a request reports to, on the main thread: start, progress, then the result.
 */
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter {
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    /** The download ended: throwable is null when the whole file is at path. */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
