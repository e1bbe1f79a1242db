package com.melrivik.baselibrary.utils

import android.app.Activity
import com.app.thirdlibrary.utils.ActivityStack

object ActivityIntentHelper {
    /** An activity brought back by a new intent is the top one again. */
    fun handleNewIntent(activity: Activity) {
        ActivityStack.removeActivity(activity)
        ActivityStack.pushActivity(activity)
    }
}
