/*
 * Stand-in for the Justson Downloader (com.download.library:Downloader, not served): one download
 * of a url to a file, fetched over HttpURLConnection on its own thread; the listener hears of it on
 * the main thread.
 */
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceRequest extends Extra {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    ResourceRequest(Context context) {
        this.context = context;
    }

    public ResourceRequest url(String url) {
        mUrl = url;
        return this;
    }

    public ResourceRequest target(File file) {
        mFile = file;
        return this;
    }

    /**
     * A new thread per request, with no queue or limit on parallel downloads.
     */
    public void enqueue(DownloadListenerAdapter listener) {
        new Thread(() -> run(listener), "Downloader").start();
    }

    private void run(DownloadListenerAdapter listener) {
        long start = SystemClock.elapsedRealtime();
        Throwable error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + mUrl);
            }
            long length = connection.getContentLengthLong();
            String type = connection.getContentType();
            String disposition = connection.getHeaderField("Content-Disposition");
            main.post(() -> listener.onStart(mUrl, System.getProperty("http.agent"), disposition, type, length, this));
            File parent = mFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long done = 0;
            // Always writes the target from its first byte, replacing what is there; unlike the
            // library, this stub cannot resume a partial download.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long downloaded = done, used = SystemClock.elapsedRealtime() - start;
                    // With no Content-Length, the length reported equals the bytes so far.
                    main.post(() -> listener.onProgress(mUrl, downloaded, length < 0 ? downloaded : length, used));
                }
            }
            if (length >= 0 && done != length) {
                throw new IOException("got " + done + " of " + length + " bytes from " + mUrl);
            }
        } catch (Throwable e) {
            error = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Throwable result = error;
        main.post(() -> listener.onResult(result, result == null ? Uri.fromFile(mFile) : null, mUrl, this));
    }
}
