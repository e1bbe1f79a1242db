package com.privovan.shunxin.weather.activity

import androidx.fragment.app.FragmentActivity

/** The hidden debug page (six taps on About's logo). None of its tools is in the tree, so it is empty. */
open class BebugActivity : FragmentActivity()
