/*
 * Synthesized audio arrives in pieces through feedData and is sealed per key by onTextEnd;
 * hasSpeakTexts lets a caller skip synthesis when the stored texts match. play halts any running
 * playback, reuses one AudioTrack, and starts a worker thread that writes the stored bytes. pause,
 * resume and stop steer that thread only through the volatile worker and paused fields.
 */
package base.weather.core.common.utils.tts

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.ByteArrayOutputStream

/**
 * Plays synthesized speech (PCM, 16 kHz, 16-bit mono) by key (a region and a page type). The
 * audio fed for a key is kept with the texts it was made from when the text ends, so the same
 * texts play again without a new synthesis. Listeners hear on the main thread.
 */
class TtsPlayer {
    /**
     * Bytes still arriving for a key; onTextEnd removes the entry, so the next synthesis for that
     * key starts empty.
     */
    private val feeding = HashMap<String, ByteArrayOutputStream>()
    private val audio = HashMap<String, ByteArray>()
    private val texts = HashMap<String, List<String>>()
    private val listeners = HashMap<String, PlayListener>()
    private val main = Handler(Looper.getMainLooper())
    private var track: AudioTrack? = null
    private var playingKey: String? = null
    /**
     * A writer keeps looping only while this still points at its own thread, so clearing the field
     * or replacing the thread ends the old writer.
     */
    @Volatile private var worker: Thread? = null
    @Volatile private var paused = false

    fun setListener(key: String, listener: PlayListener) {
        listeners[key] = listener
    }

    @Synchronized
    fun feedData(data: ByteArray, key: String) {
        feeding.getOrPut(key) { ByteArrayOutputStream() }.write(data)
    }

    @Synchronized
    fun onTextEnd(key: String, speakTexts: List<String>) {
        // When nothing was fed, the key gets an empty array, which play reports as an error and
        // hasSpeakTexts treats as no match.
        audio[key] = feeding.remove(key)?.toByteArray() ?: ByteArray(0)
        // Copied, so later changes to the caller's list do not affect hasSpeakTexts.
        texts[key] = ArrayList(speakTexts)
    }

    @Synchronized
    fun hasSpeakTexts(key: String, speakTexts: List<String>): Boolean =
        audio[key]?.isNotEmpty() == true && texts[key] == speakTexts

    fun play(context: Context, key: String) {
        // Halting first makes the previous writer exit before the new thread is recorded in
        // worker.
        halt()
        val pcm = synchronized(this) { audio[key] }
        if (pcm == null || pcm.isEmpty()) {
            main.post { listeners[key]?.onPlayError() }
            return
        }
        // One track is created on first play and then reused, with a buffer four times the minimum
        // for 16 kHz 16-bit mono.
        val out = track ?: AudioTrack(
            AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT) * 4,
            AudioTrack.MODE_STREAM
        ).also { track = it }
        paused = false
        playingKey = key
        val thread = Thread({ write(out, pcm, key) }, "tts-player")
        // Set before start so the new thread's loop condition holds on its first pass.
        worker = thread
        out.play()
        main.post { listeners[key]?.onPlayStart() }
        thread.start()
    }

    /** Writes [pcm] a tenth of a second at a time, at the pace it plays, waiting while paused. */
    private fun write(out: AudioTrack, pcm: ByteArray, key: String) {
        val me = Thread.currentThread()
        // 16000 / 10 * 2 = 3200 bytes: 1600 two-byte samples, or a tenth of a second.
        val chunk = SAMPLE_RATE / 10 * 2
        var playedUntil = SystemClock.uptimeMillis()
        var offset = 0
        while (offset < pcm.size && worker === me) {
            if (paused) {
                val since = SystemClock.uptimeMillis()
                while (paused && worker === me) Thread.sleep(10)
                // Moving the deadline by the paused time keeps the writer from rushing to catch up
                // after resume.
                playedUntil += SystemClock.uptimeMillis() - since
                continue
            }
            val size = minOf(chunk, pcm.size - offset)
            out.write(pcm, offset, size)
            offset += size
            // A full chunk advances the deadline by 3200 * 1000 / 32000 = 100 ms.
            playedUntil += size * 1000L / (SAMPLE_RATE * 2)
            // Sleeps in 5 ms steps until the written audio should have played, leaving early on a
            // stop or pause.
            while (worker === me && !paused && SystemClock.uptimeMillis() < playedUntil) Thread.sleep(5)
        }
        // Only a writer that ran to the end reports a finish; a halted one reports nothing here.
        if (worker === me) {
            worker = null
            main.post { listeners[key]?.onPlayFinish() }
        }
    }

    fun pause() {
        paused = true
        track?.pause()
    }

    fun resume() {
        paused = false
        // The track restarts only while a writer exists; after a finish or stop, this only clears
        // the flag.
        if (worker != null) track?.play()
    }

    fun stop() {
        val key = playingKey
        // onPlayStop goes to the key last played, and only if a writer was still running, so
        // stopping after a finish reports nothing.
        if (halt() && key != null) main.post { listeners[key]?.onPlayStop() }
    }

    /** Ends the current playback; whether one was running. */
    private fun halt(): Boolean {
        val running = worker != null
        worker = null
        track?.pause()
        track?.flush()
        return running
    }

    companion object {
        private const val SAMPLE_RATE = 16000

        /**
         * e.g. region A with type 1 gives the key A#1.
         */
        fun getRegionKey(regionName: String, type: Int): String = "$regionName#$type"
    }
}
