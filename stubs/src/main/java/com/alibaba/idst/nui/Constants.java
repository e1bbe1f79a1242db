/*
 * Stand-in for Alibaba's NUI speech SDK (com.alibaba.idst.nui, a vendor AAR that no registry
 * serves): the constants the app passes to it. Members the app calls only.
 */
package com.alibaba.idst.nui;

public class Constants {
    public enum ModeType { MODE_TTS }

    public enum LogLevel { LOG_LEVEL_VERBOSE }

    public static class NuiResultCode {
        public static final int SUCCESS = 0;
    }
}
