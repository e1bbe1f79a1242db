/*
 * Stand-in for Alibaba's NLS speech-synthesis SDK (com.alibaba.idst.util, a vendor AAR that no
 * registry serves): the callback the synthesizer reports to. Members the app calls only.
 */
package com.alibaba.idst.util;

public interface SpeechSynthesizerCallback {
    void onSynthesisStarted(String msg, int code);

    void onBinaryReceived(byte[] data, int code);

    void onSynthesisCompleted(String msg, int code);

    void onTaskFailed(String msg, int code);

    void onChannelClosed(String msg, int code);

    void onMetaInfo(String msg, int code);
}
