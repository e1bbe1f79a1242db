package app.callback

import com.app.baselibrary.net.callback.ResultCallback

/**
 * @description: 默认callback
 */
open class NoOpCallback<M> : ResultCallback<M> {
    /**
     * Both callbacks are empty, so subclasses override only the ones they need.
     */
    override fun onSuccess(result: M?) {

    }

    override fun onError(code: Int, msg: String) {

    }
}
