/*
 * Shared empty action for callers that must pass a () -> Unit.
 */
package com.privovan.shunxin.weather.model

internal val NoOpAction: () -> Unit = {}
