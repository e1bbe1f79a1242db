/*
 * Shared empty callback for callers that must pass a (Boolean) -> Unit.
 */
package com.privovan.shunxin.weather.model

internal val NoOpBooleanAction: (Boolean) -> Unit = {}
