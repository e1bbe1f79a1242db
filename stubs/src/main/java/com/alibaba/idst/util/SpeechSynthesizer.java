/*
 * Stand-in for Alibaba's NLS speech-synthesis SDK (com.alibaba.idst.util, a vendor AAR that no
 * registry serves): one synthesis request. It calls no server and makes no sound: start() reports,
 * on a thread of its own as the SDK does, the start, the audio in chunks, and the end (or a failed
 * task when no token or text was given), the audio being silent PCM of the requested sample rate,
 * 16-bit mono, as long as the text takes to read (about four characters a second, tags left out),
 * streamed five times faster than it plays.
 * The last request started is kept so a run can see what was asked for.
 */
package com.alibaba.idst.util;

public class SpeechSynthesizer {
    /** The code the SDK reports with a failed task whose token was refused. */
    public static final int TOKEN_INVALID = 10000002;

    /** The last request that was started, or null. */
    public static volatile SpeechSynthesizer lastStarted;

    private final SpeechSynthesizerCallback callback;
    private String token = "";
    private String appkey = "";
    private String text = "";
    private int sampleRate = 16000;
    private String format = "pcm";
    private int volume = 50;
    private volatile boolean cancelled;

    SpeechSynthesizer(SpeechSynthesizerCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) { this.token = token == null ? "" : token; }

    public void setAppkey(String appkey) { this.appkey = appkey == null ? "" : appkey; }

    public void setText(String text) { this.text = text == null ? "" : text; }

    public void setSampleRate(String rate) { this.sampleRate = Integer.parseInt(rate); }

    public void setFormat(String format) { this.format = format; }

    public void setVolume(int volume) { this.volume = volume; }

    public String getToken() { return token; }

    public String getText() { return text; }

    public int start() {
        cancelled = false;
        lastStarted = this;
        Thread worker = new Thread(this::synthesize, "nls-synthesizer");
        worker.setDaemon(true);
        worker.start();
        return 0;
    }

    public int cancel() {
        cancelled = true;
        return 0;
    }

    public int stop() {
        return cancel();
    }

    /** The text as read out: SSML tags and white space left out. Shared with the NUI stand-in. */
    public static String spokenText(String text) {
        return text.replaceAll("<[^>]*>", "").replaceAll("\\s+", "");
    }

    /** Bytes of 16-bit mono PCM at [sampleRate] that reading [spoken] takes, four characters a second. */
    public static long silentPcmBytes(String spoken, int sampleRate) {
        return spoken.length() * (long) sampleRate * 2 / 4;
    }

    private void synthesize() {
        if (token.isEmpty()) {
            callback.onTaskFailed("token is empty", TOKEN_INVALID);
            callback.onChannelClosed("closed", 0);
            return;
        }
        String spoken = spokenText(text);
        if (spoken.isEmpty()) {
            callback.onTaskFailed("text is empty", 40000001);
            callback.onChannelClosed("closed", 0);
            return;
        }
        callback.onSynthesisStarted("started", 0);
        long bytes = silentPcmBytes(spoken, sampleRate);
        byte[] chunk = new byte[sampleRate / 10 * 2];
        // 100 ms of audio a chunk, handed over five times faster than it plays, as a stream would.
        for (long sent = 0; sent < bytes && !cancelled; sent += chunk.length) {
            callback.onBinaryReceived(chunk.clone(), 0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (!cancelled) callback.onSynthesisCompleted("completed", 0);
        callback.onChannelClosed("closed", 0);
    }
}
