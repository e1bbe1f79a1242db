/*
 * Downloads one URL to a file, writing first to a temporary path and renaming it once the copy
 * finishes, and can also collect the bytes in memory. start sets DOWNLOADING and hands the object
 * to DownloadManager, and run does the transfer. run opens the connection, follows 301/302
 * redirects by hand if they still occur, and streams the body in 10 KB chunks. Each chunk and each
 * state change is reported to Observable observers. The state field steers the copy loop: once it
 * leaves DOWNLOADING, copying stops and no rename happens.
 */
package GQQQ.ZalreLix.nIix.nIix;

import android.content.Context;

import sdk.common.core.impl.PathUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

public class FileDownloader extends Observable implements DownloadTask, Runnable {
    private static final String LOG_TAG = "FileDownloader";
    public static final String TEMP_SUFFIX = ".tmp";
    /**
     * Size of the read buffer and of each read in run: 10 × 1024 = 10240 bytes.
     */
    public static final int BUFFER_SIZE = 10 * 1024;
    public static final int DEFAULT_BUFFER_SIZE = BUFFER_SIZE;
    public String directory;
    public String fileName;

    public URL url;
    public int totalBytes;
    public DownloadState state;
    public Context context;
    public int downloadedBytes;
    public int errorCode;
    public byte[] content;

    private boolean keepContent = false;
    
    /**
     * A null or blank fileName is taken from the last path segment of the URL, so "/a/b/app.apk"
     * gives "app.apk". totalBytes starts at -1, meaning the size is unknown until run reads a
     * positive content length.
     */
    public FileDownloader(Context context, URL url, String directory, String fileName, boolean keepContent) {
        this.context = context;
        this.url = url;
        this.directory = directory;
        this.keepContent = keepContent;
        
        if (fileName == null || fileName.trim().length() <= 0) {
            String file = url.getFile();
            fileName = file.substring(file.lastIndexOf('/') + 1);
        }
        this.fileName = fileName;
        this.totalBytes = -1;
        this.state = DownloadState.DOWNLOADING;
        this.downloadedBytes = 0;
        this.errorCode = 0;
    }

    private void setErrorState() {
        setState(DownloadState.ERROR);
    }
    
    /**
     * Follows one hop at a time while the response is 302 or 301. For each hop it opens the
     * Location URL, releases the old connection to ConnectionManager, and gives the new one a 10 s
     * connect timeout, manual redirects and "Range: bytes=0-". The url field is overwritten on
     * each hop, so getUrl afterwards reports the last location. Any exception ends the loop and
     * returns the latest connection.
     */
    private HttpURLConnection followRedirects(HttpURLConnection conn) {
        while (true) {
            try {
                int responseCode = conn.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP && responseCode != HttpURLConnection.HTTP_MOVED_PERM) {
                    return conn;
                }

                String location = conn.getHeaderField("Location");
                url = new URL(location);
                HttpURLConnection next = (HttpURLConnection) url.openConnection();
                ConnectionManager.getInstance().release(conn);
                conn = next;
                conn.setConnectTimeout(10 * 1000);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestProperty("Range", "bytes=0-");
            } catch (Exception e) {
                // Stop following and keep the most recent connection
                return conn;
            }
        }
    }

    /**
     * Moves the temporary file written by run, built from directory, fileName and ".tmp", to the
     * final path given by getFilePath.
     */
    public void renameTempFile() {
        FileUtils.rename(PathUtils.join(new StringBuilder().append(directory), fileName, TEMP_SUFFIX),
                directory + fileName);
    }

    public byte[] getContent() {
        return content;
    }
    
    /**
     * Adds deltaSize to the running byte count and notifies observers, who can then read
     * getProgress.
     */
    public void updateProgress(int deltaSize, float progress) {
        downloadedBytes += deltaSize;
        notifyListeners();
    }

    /**
     * setChanged must come first, because Observable.notifyObservers does nothing unless the
     * changed flag is set.
     */
    public void notifyListeners() {
        setChanged();
        notifyObservers();
    }
    
    public void setState(DownloadState state) {
        this.state = state;
        notifyListeners();
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
    
    public void submit() {
        DownloadManager.getInstance().enqueue(this);
    }

    @Override
    public void start() {
        setState(DownloadState.DOWNLOADING);
        submit();
    }

    @Override
    @Deprecated
    public void onFinished() {}

    @Override
    public void onRemoved() {}

    @Override
    @Deprecated
    public void onPaused() {}

    @Override
    public void setPaused(boolean paused) {}
    
    @Override
    @Deprecated
    public void onStarted() {}
    
    @Override
    public String getUrl() {
        return url.toString();
    }

    @Override
    public String getFilePath() {
        // directory and fileName are joined directly, so directory needs a trailing separator for
        // the file to land inside it.
        return directory + fileName;
    }

    @Override
    @Deprecated
    public String getCookie() {
        return null;
    }

    @Override
    public int getTotalBytes() {
        return totalBytes;
    }

    @Override
    public float getProgress() {
        // An unknown (-1) or zero length keeps progress at 0 instead of dividing by it. Otherwise
        // the result is a percentage: 2500 of 10000 bytes gives 25.0.
        if (totalBytes <= 0) {
            return 0;
        }
        return Math.abs((float) downloadedBytes / (float) totalBytes * 100);
    }

    @Override
    @Deprecated
    public String getEtag() {
        return null;
    }

    @Override
    public DownloadState getState() {
        return state;
    }

    @Override
    @Deprecated
    public String getMimeType() {
        return null;
    }
    
    @Override
    public void run() {
        int bytesCopied = 0;
        int bytesRead = -1;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        ByteArrayOutputStream bstream = null;

        HttpURLConnection conn = null;
        
        try {
            conn = ConnectionManager.getInstance().openConnection(url);
            conn.setConnectTimeout(10 * 1000);
            // Automatic redirects are tried first, and a 301 or 302 that still comes back is then
            // followed by hand in followRedirects.
            conn.setInstanceFollowRedirects(true);
            conn.connect();
            
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                conn.setInstanceFollowRedirects(false);
                conn = followRedirects(conn);
                responseCode = conn.getResponseCode();
            }
            
            // A non-2xx status sets ERROR, which keeps the copy loop below from running and
            // prevents the rename, even if the rest of the setup succeeds.
            if (responseCode / 100 != 2) {
                setErrorState();
            }

            int contentLength = conn.getContentLength();
            if (contentLength > 0) {
                totalBytes = contentLength;
            }

            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            in = new BufferedInputStream(conn.getInputStream());
            out = new BufferedOutputStream(new FileOutputStream(getFilePath() + TEMP_SUFFIX));

            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            if (keepContent) {
                bstream = new ByteArrayOutputStream();
            }

            // The state is checked before every read, so a change from outside stops the copy
            // after the current chunk.
            while (state == DownloadState.DOWNLOADING && ((bytesRead = in.read(buffer, 0, BUFFER_SIZE)) != -1)) {
                out.write(buffer, 0, bytesRead);
                if (bstream != null) {
                    bstream.write(buffer, 0, bytesRead);
                }

                bytesCopied += bytesRead;
                updateProgress(bytesRead, (float) bytesCopied / (float) totalBytes);
            }

            out.flush();
            if (bstream != null) {
                bstream.flush();
            }

            // Only a loop that ended at end of stream with the state still DOWNLOADING renames the
            // file and reports COMPLETED.
            if (state == DownloadState.DOWNLOADING) {
                renameTempFile();
                setState(DownloadState.COMPLETED);
            }
        } catch (Exception e) {
        	// Any failure, from connecting through renaming, is logged and turned into ERROR.
        	LogUtil.getInstance().error(LOG_TAG, e.getMessage());
            setErrorState();
        } finally {
            // Each stream is closed in its own try so one failed close does not skip the others,
            // and the connection is handed back to ConnectionManager last.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.getInstance().error(LOG_TAG, e.getMessage());
                }
            }
            
            if (bstream != null) {
                try {
                    bstream.close();
                } catch (Exception e) {
                    LogUtil.getInstance().error(LOG_TAG, e.getMessage());
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.getInstance().error(LOG_TAG, e.getMessage());
                }
            }

            ConnectionManager.getInstance().release(conn);
        }
    }
}
