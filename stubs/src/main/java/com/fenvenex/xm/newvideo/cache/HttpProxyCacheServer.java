/*
 * Stand-in for the XM ad source's video cache (com.fenvenex.xm.newvideo.cache): the local proxy that
 * caches ad videos, under its shrunk member names. This build plays no ad video: nothing is cached
 * (b(url) gives no file), and a preload b(url, size) reports itself done to the url's listener at once.
 */
package com.fenvenex.xm.newvideo.cache;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.ads.player.video.cache.PreloadEvents;

public class HttpProxyCacheServer {
    private final Map<String, PreloadEvents.OnCompleteListener> listeners = new ConcurrentHashMap<>();

    /** Listens for the end of the url's preload. */
    public void a(String url, PreloadEvents.OnCompleteListener listener) {
        listeners.put(url, listener);
    }

    /** The url's cached file; none. */
    public File b(String url) {
        return null;
    }

    /** Preloads the url's first bytes. */
    public void b(String url, int size) {
        PreloadEvents.OnCompleteListener listener = listeners.get(url);
        if (listener != null) listener.onComplete(url, 0);
    }

    /** Stops listening for the url. */
    public void c(String url) {
        listeners.remove(url);
    }
}
