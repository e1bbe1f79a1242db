package com.melrivik.baselibrary.adapter

/** The list/grid adapter under its other name: [CommonAdapter]. */
typealias BaseListAdapter<T> = CommonAdapter<T>
