package com.selritro.weather.weather.window

import android.app.Dialog
import android.content.Context

/** The dialog behind ProtocolWindowDialog, built with the fragment's full-screen theme. */
class ProtocolDialog(context: Context, theme: Int) : Dialog(context, theme)
