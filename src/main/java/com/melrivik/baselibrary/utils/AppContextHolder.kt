package com.melrivik.baselibrary.utils

import android.app.Application
import android.content.Context

/**
 * Holds the application context; the Application sets it in onCreate, before any screen starts.
 */
object AppContextHolder {
    private var app: Application? = null

    val instance: AppContextHolder
        get() = this

    @get:JvmName("context")
    val context: Context
        get() = getContext()

    val appContext: Context
        get() = getContext()

    fun init(application: Application) {
        app = application
    }

    fun getContext(): Context = app ?: throw IllegalStateException("AppContextHolder.init was not called")

    fun getApp(): Application = getContext() as Application
}
