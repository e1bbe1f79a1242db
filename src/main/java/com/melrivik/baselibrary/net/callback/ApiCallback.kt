package com.melrivik.baselibrary.net.callback

/**
 * Result callback of one request. Request helpers call [onSuccess] with the payload, or [onFail]
 * with a code and message. Every method has an empty default, so a subclass overrides only what
 * it needs.
 *
 * The default bodies pass a call down one step, so a subclass written against a later name still
 * hears about it: onSuccess goes on to onTokenReceived, and onFail goes on to onError, then
 * onException, then fail. An override that calls super keeps the chain going.
 */
abstract class ApiCallback<M> {

    open fun onSuccess(result: M?) {
        onTokenReceived(result)
    }

    /** Success hook for token requests; reached from the default [onSuccess]. */
    open fun onTokenReceived(token: M?) {}

    open fun onFail(code: Int, msg: String) {
        onError(code, msg)
    }

    open fun onError(code: Int, msg: String = "") {
        onException(code, msg)
    }

    open fun onException(code: Int, msg: String) {
        fail(code, msg)
    }

    open fun fail(code: Int, msg: String) {}
}
