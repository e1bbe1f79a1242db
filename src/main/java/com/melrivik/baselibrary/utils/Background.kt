package com.melrivik.baselibrary.utils

import java.util.concurrent.Executors

private val worker = Executors.newCachedThreadPool()

/** Runs [block] on a worker thread, off the main thread. */
fun runInBackground(block: () -> Unit) {
    worker.execute(block)
}
