/*
 * Passes a list to LaunchImageHelper's save and suspends the caller until the save finishes.
 */
package com.selritro.weather.weather.model

import com.selritro.weather.weather.helper.LaunchImageHelper
import kotlinx.coroutines.bb
import kotlinx.coroutines.withContext

class ListSaveCoroutine(private val list: List<Any?>) {
    suspend fun save() {
        // The save runs inside withContext on the context that bb.aeT() returns, not on the
        // caller's context.
        withContext(bb.aeT()) {
            LaunchImageHelper.instance.save(list)
        }
    }
}
