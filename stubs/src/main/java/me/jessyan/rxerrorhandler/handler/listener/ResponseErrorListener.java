/*
 * Stand-in for RxErrorHandler (me.jessyan:rxerrorhandler, not served): the members this app calls.
 */
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;
import android.util.Log;

/** What is done with an error that reaches an ErrorHandleSubscriber. */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);

    ResponseErrorListener EMPTY = (context, t) -> Log.w("RxErrorHandler", "request failed", t);
}
