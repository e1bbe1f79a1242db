/*
 * Stand-in for Alibaba's NUI speech SDK (com.alibaba.idst.nui, a vendor AAR that no registry
 * serves): the engine, in its speech-synthesis mode. It calls no server and makes no sound:
 * tts_initialize keeps the callback and the token of its JSON parameters; startTts reports, on a
 * thread of its own as the SDK does, the start, the audio in chunks and the end (an error when no
 * token or text was given), the audio being silent PCM of the sample rate set, 16-bit mono, as
 * long as the text takes to read (as the NLS stand-in in com.alibaba.idst.util counts it),
 * streamed five times faster than it plays; cancelTts stops it and reports the cancel.
 * The last text started and its token are kept so a run can see what was asked for.
 */
package com.alibaba.idst.nui;

import com.alibaba.idst.util.SpeechSynthesizer;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeNui {
    /** The code the engine reports with an error when its token was refused. */
    public static final int TOKEN_INVALID = 144003;

    /** The last text started, and the token it was started with, or null. */
    public static volatile String lastText;
    public static volatile String lastToken;

    private INativeTtsCallback callback;
    private String token = "";
    private int sampleRate = 16000;
    private volatile boolean cancelled;

    public NativeNui(Constants.ModeType mode) {
    }

    public int tts_initialize(INativeTtsCallback callback, String param, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        try {
            token = new JSONObject(param).optString("token");
        } catch (JSONException e) {
            token = "";
        }
        return 0;
    }

    public int setparamTts(String key, String value) {
        if ("sample_rate".equals(key)) sampleRate = Integer.parseInt(value);
        return 0;
    }

    public int startTts(String priority, String taskId, String text) {
        if (callback == null) return -1;
        cancelled = false;
        lastText = text;
        lastToken = token;
        Thread worker = new Thread(() -> synthesize(taskId, text == null ? "" : text), "nui-tts");
        worker.setDaemon(true);
        worker.start();
        return 0;
    }

    public int cancelTts(String taskId) {
        cancelled = true;
        return 0;
    }

    /** Ends the engine: the running synthesis stops, as on cancelTts. */
    public int tts_release() {
        cancelled = true;
        return 0;
    }

    private void synthesize(String taskId, String text) {
        String spoken = SpeechSynthesizer.spokenText(text);
        if (token.isEmpty() || spoken.isEmpty()) {
            callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR, taskId,
                    token.isEmpty() ? TOKEN_INVALID : 140001);
            return;
        }
        callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_START, taskId, 0);
        long bytes = SpeechSynthesizer.silentPcmBytes(spoken, sampleRate);
        byte[] chunk = new byte[sampleRate / 10 * 2];
        // 100 ms of audio a chunk, handed over five times faster than it plays, as a stream would.
        for (long sent = 0; sent < bytes && !cancelled; sent += chunk.length) {
            callback.onTtsDataCallback("", 0, chunk.clone());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        callback.onTtsEventCallback(cancelled ? INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL
                : INativeTtsCallback.TtsEvent.TTS_EVENT_END, taskId, 0);
    }
}
