/*
 * Stand-in for Alibaba's NUI speech SDK (com.alibaba.idst.nui, a vendor AAR that no registry
 * serves): the callback that speech synthesis reports to. Members the app calls only.
 */
package com.alibaba.idst.nui;

public interface INativeTtsCallback {
    enum TtsEvent { TTS_EVENT_START, TTS_EVENT_END, TTS_EVENT_CANCEL, TTS_EVENT_ERROR }

    void onTtsEventCallback(TtsEvent event, String taskId, int retCode);

    void onTtsDataCallback(String info, int infoLen, byte[] data);

    void onTtsVolCallback(int vol);
}
