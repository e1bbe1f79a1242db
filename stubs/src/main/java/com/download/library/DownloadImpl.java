/*
 * Stand-in for the Justson Downloader (com.download.library:Downloader, not served): the entry
 * point, which starts a request for a context.
 */
package com.download.library;

import android.content.Context;

public final class DownloadImpl {
    private static final DownloadImpl INSTANCE = new DownloadImpl();

    public static DownloadImpl getInstance() {
        return INSTANCE;
    }

    public ResourceRequest with(Context context) {
        return new ResourceRequest(context.getApplicationContext());
    }
}
