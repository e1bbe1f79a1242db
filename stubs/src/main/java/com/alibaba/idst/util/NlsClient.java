/*
 * Stand-in for Alibaba's NLS speech-synthesis SDK (com.alibaba.idst.util, a vendor AAR that no
 * registry serves): the client that hands out synthesis requests. Members the app calls only.
 */
package com.alibaba.idst.util;

public class NlsClient {
    public SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
        return new SpeechSynthesizer(callback);
    }

    public void release() {
    }
}
