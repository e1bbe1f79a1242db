/*
 * ApiCallback with empty success and error handlers, so subclasses override only the ones they
 * need.
 */
package app.callback

import com.melrivik.baselibrary.net.callback.ApiCallback

/**
 * @description: 默认callback
 */
open class NoOpCallback<M> : ApiCallback<M>() {
    override fun onSuccess(result: M?) {

    }

    override fun onError(code: Int, msg: String) {

    }
}
