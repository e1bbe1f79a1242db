package app.timer

import android.os.Handler
import android.os.Looper

/**
 * Calls a [TickListener] on the main thread after `delay` minutes and then every `period` minutes,
 * with the seconds elapsed since [start], until [cancel].
 */
class PeriodicTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var tick: Runnable? = null

    fun start(delay: Long, period: Long, listener: TickListener) {
        cancel()
        val startedAt = System.currentTimeMillis()
        val next = object : Runnable {
            override fun run() {
                handler.postDelayed(this, period * 60_000L)
                listener.onTick((System.currentTimeMillis() - startedAt) / 1000L)
            }
        }
        tick = next
        handler.postDelayed(next, delay * 60_000L)
    }

    /** Calls [listener] once, after [delayMillis] ms. */
    fun schedule(delayMillis: Long, listener: TickListener) {
        cancel()
        val once = Runnable {
            tick = null
            listener.onTick(delayMillis / 1000L)
        }
        tick = once
        handler.postDelayed(once, delayMillis)
    }

    /** Whether a call is still to come. */
    fun hasTask(): Boolean = tick != null

    fun cancel() {
        tick?.let { handler.removeCallbacks(it) }
        tick = null
    }
}
