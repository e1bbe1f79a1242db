package com.melrivik.baselibrary.utils

import app.common.platform.device.util.RomDetector

object EmuiHelper {
    /** Whether the device runs Huawei's EMUI. */
    fun isEmui(): Boolean = RomDetector.getRomName() == "EMUI"
}
