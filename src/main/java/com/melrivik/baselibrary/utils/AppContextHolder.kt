/*
 * Hands out the app's Application as a Context: init stores it, and getContext, which every
 * accessor goes through, falls back to AppUtils' lookup of the running application when init has
 * not run.
 */
package com.melrivik.baselibrary.utils

import android.app.Application
import android.content.Context

class AppContextHolder {

    companion object Initializer {
        private var application: Application? = null

        fun init(context: Application) {
            application = context
        }

        val instance: Initializer
            get() = this

        @get:JvmName("context")
        val context: Context
            get() = getContext()

        val appContext: Context
            get() = getContext()

        fun getApp(): Application = getContext() as Application

        fun getContext(): Context {
            if (null == application) {
                // A found application is kept, so later calls skip the lookup.
                application = AppUtils.getApplication()
            }
            return application ?: Application::class.java.newInstance()
        }
    }
}
