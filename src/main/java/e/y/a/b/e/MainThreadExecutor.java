package e.y.a.b.e;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: at once when called there, else posted to it. */
public final class MainThreadExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    /** Runs the work on the main thread's next turn. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
