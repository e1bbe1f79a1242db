/*
 * Starts background preloads of video URLs through an HttpProxyCacheServer. A URL is skipped when
 * the File returned by proxyServer.b is already longer than the requested size, or when its key is
 * already in runningTasks. Otherwise preloadWithSize registers a listener that removes the key
 * again, records the key, and hands a PreloadTask to a shared pool. The pool and its queue are
 * wired together: the queue's offer checks the pool's thread counts so that threads are added
 * before tasks wait, and waiting tasks go to the head of the queue.
 */
package com.fenvenex.xm.newvideo.cache.preload;

import android.os.Process;

import com.fenvenex.xm.newvideo.cache.HttpProxyCacheServer;

import lib.ads.core.util.LogUtil;
import lib.ads.core.util.SdkConfig;
import lib.ads.player.video.cache.PreloadEvents;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PreLoader {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile PreLoader instance = null;

    //正在运行任务
    public final List<String> runningTasks = new CopyOnWriteArrayList<>();

    public HttpProxyCacheServer proxyServer;
    public final PreloaderLinkedBlockingDeque taskQueue;
    public final ExecutorService threadPool;

    public PreLoader(HttpProxyCacheServer server) {
        proxyServer = server;
        taskQueue = new PreloaderLinkedBlockingDeque<Runnable>();
        threadPool = createThreadPool(taskQueue);
        //noinspection ConstantConditions
        taskQueue.setExecutor((ThreadPoolExecutor) threadPool);
    }

    /**
     * Only the first call's server is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static PreLoader getInstance(HttpProxyCacheServer server) {
        if (instance == null) {
            synchronized (PreLoader.class) {
                if (instance == null) {
                    instance = new PreLoader(server);
                }
            }
        }
        return instance;
    }

    /**
     * 预加载默认（200k）
     */
    public void preload(String url) {
        preloadWithSize(url, 200 * 1024);
    }

    /**
     * 预加载
     */
    public void preloadWithSize(String url, int preloadSize) {
        if (url == null) {
            return;
        }

        if (proxyServer == null || threadPool == null) {
            return;
        }

        // Sizes under 160K are raised to the 200K default, not to 160K, so 100*1024 becomes
        // 204800.
        if (preloadSize < 160 * 1024) {//最小160K
            preloadSize = 200 * 1024;
        }

        File cacheFile = proxyServer.b(url);
        //1.预加载大小 小于 缓存大小，不需要预加载
        //2.正在加载的任务已包括本url，则不需要预加载
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() > preloadSize) {
            LogUtil.log("PreLoader", "no need preload, file size: " + cacheFile.length() + ", need preload size: " + preloadSize);
        } else if (runningTasks.contains(SdkConfig.getInstance().getUrlKey(url))) {
            LogUtil.log("PreLoader", "no need preload, the url is running");
        } else {
            //添加预加载完成监听
            PreloadEvents.OnCompleteListener mPreLoadListener = new PreloadEvents.OnCompleteListener() {
                @Override
                public void onComplete(String url, long hasPreloadSize) {
                    LogUtil.log("PreLoader", "preLoadComplete---url=" + url + " ,hasPreloadSize=" + hasPreloadSize);
                    // Removal uses the same getUrlKey mapping as the add below, so the URL can be
                    // preloaded again only after its key is removed here.
                    boolean ret = runningTasks.remove(SdkConfig.getInstance().getUrlKey(url));
                    proxyServer.c(url);
                    if (ret) {
                        LogUtil.log("PreLoader", "remove success !!" + " current size of runningTask :" + runningTasks.size());
                    }
                }
            };
            //添加预加载监听
            proxyServer.a(url, mPreLoadListener);
            runningTasks.add(SdkConfig.getInstance().getUrlKey(url));
            LogUtil.log("PreLoader", "----视频预加载---start preload ......");
            // The listener is registered and the key recorded before the task is queued.
            threadPool.execute(new PreloadTask(proxyServer, url, preloadSize));
        }
    }

    public static ExecutorService createThreadPool(final PreloaderLinkedBlockingDeque<Runnable> taskQueue) {
        // Clamped to 1..4, so a configured 0 gives one thread and 8 gives four.
        int maxThreadCount = SdkConfig.getInstance().getPreloadThreadCount();
        if (maxThreadCount < 1) {
            maxThreadCount = 1;
        } else if (maxThreadCount > 4) {
            maxThreadCount = 4;
        }
        // Core size 0 with a 60-second keep-alive lets every thread exit when idle. Growth up to
        // the maximum depends on the queue refusing offers.
        return new ThreadPoolExecutor(0, maxThreadCount, 60L, TimeUnit.SECONDS, taskQueue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // 改变线程优先级为 background 优先级
                Thread t = new Thread(r) {
                    @Override
                    public void run() {
                        try {
                            // setThreadPriority without a thread id applies to the calling thread,
                            // so it runs here on the pool thread. If it fails, the failure is
                            // printed and the task still runs.
                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        super.run();
                    }
                };
                t.setName("video-preload-" + t.getId());
                // Daemon threads do not keep the JVM alive.
                t.setDaemon(true);
                LogUtil.log("PreLoader", "new preload thead: " + t.getName());
                return t;
            }
        }, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(@SuppressWarnings("NullableProblems") Runnable r, @SuppressWarnings("NullableProblems") ThreadPoolExecutor executor) {
                try {
                    // Reached when offer refused the task but no thread could be added. The task
                    // is put at the queue head instead of being dropped.
                    taskQueue.offerFirst(r);
                    LogUtil.log("PreLoader", "task rejected in preloader, put first!!!");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 视频预加载Runnable
     */
    public static class PreloadTask implements Runnable {
        public String url;
        public int preloadSize;
        public HttpProxyCacheServer proxyServer;

        public PreloadTask(HttpProxyCacheServer server, String url, int preloadSize) {
            this.proxyServer = server;
            this.url = url;
            this.preloadSize = preloadSize;
        }

        @Override
        public void run() {
            try {
                // Any Throwable is caught and logged, so one failed preload does not end the
                // worker thread.
                proxyServer.b(url, preloadSize);
                LogUtil.log("PreLoader", "----视频预加载完成 ......................");
            } catch (Throwable throwable) {
                LogUtil.log("PreLoader", "Preload Runnable throw Exception :" + throwable.getMessage());
            }
        }
    }

    public static final class PreloaderLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {
        public ThreadPoolExecutor executor;

        @Override
        public synchronized boolean offer(@SuppressWarnings("NullableProblems") T o) {
            int poolSize = executor.getPoolSize();
            int activatedThreads = executor.getActiveCount();
            int maximumPoolSize = executor.getMaximumPoolSize();
            // Returning false makes ThreadPoolExecutor try to add a thread. Example with max 2:
            // the first task sees pool 0 and active 0, is refused, and thread 1 starts. A second
            // task while thread 1 is busy sees pool 1 and active 1, and thread 2 starts. A third
            // task sees pool 2, which equals max, so it is queued.
            if (activatedThreads >= poolSize && poolSize < maximumPoolSize) {
                // Create a new Thread by rejecting the task :)
                LogUtil.log("PreLoader", "create new preloader thread");
                return false;
            } else {
                // offerFirst makes the queue last-in-first-out, so the newest preload is taken
                // next.
                return offerFirst(o);
            }
        }

        public void setExecutor(ThreadPoolExecutor executor) {
            synchronized (this) {
                if (this.executor != null) {
                    throw new IllegalStateException("You can only call setExecutor() once!");
                }

                if (executor == null) {
                    throw new NullPointerException("executor argument can't be null!");
                }

                this.executor = executor;
            }
        }
    }
}
