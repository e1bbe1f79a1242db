package com.melrivik.baselibrary.net.bean

/** A page-state action from a view model: code 0 done, 666 empty, anything else an error with [msg]. */
data class ActionBean(val code: Int = 0, val msg: String = "")
