/*
 * Stand-in for the Justson Downloader (com.download.library:Downloader, not served): a download's
 * settings as its listener receives them (the url and the target file).
 */
package com.download.library;

import java.io.File;

public class Extra {
    protected String mUrl;
    protected File mFile;

    public String getUrl() {
        return mUrl;
    }

    public File getFile() {
        return mFile;
    }
}
