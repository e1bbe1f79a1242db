/*
 * Maps a BaseViewModel's action stream onto the page's loading layout. BaseActivity.onCreate runs
 * observeViewModel after initData, so the view model must be ready by then. A new intent is passed
 * on to ActivityIntentHelper.
 */
package com.melrivik.baselibrary.base

import android.content.Intent
import androidx.lifecycle.Observer
import com.melrivik.baselibrary.net.bean.ActionBean
import com.melrivik.baselibrary.utils.ActivityIntentHelper
import com.melrivik.baselibrary.widget.BaseLoadingView

/**
 * @describe：Activity基类-带ViewModel实现
 */
abstract class AacActivity : BaseActivity() {
    /**获取ViewModel*/
    abstract fun getBaseViewModel(): BaseViewModel?

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ActivityIntentHelper.handleNewIntent(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null view model skips the subscription, and the observer is tied to this activity's
        // lifecycle.
        getBaseViewModel()?.actionLiveData?.observe(
            this,
            object : Observer<ActionBean> {
                override fun onChanged(bean: ActionBean) {
                    handleAction(bean)
                }

                private fun handleAction(bean: ActionBean) {
                    // Code 0 hides the loading layout and 666 shows the empty state. Any other
                    // code, for example 500 with msg "timeout", puts that msg in the hint text and
                    // switches to the error state.
                    when (bean.code) {
                        0 -> {
                            loadingManager.dismiss()
                        }
                        666 -> {
                            loadingManager.state =
                                BaseLoadingView.states.emptyState()
                            loadingManager.showView()
                        }
                        else -> {
                            loadingManager.hintText = bean.msg
                            loadingManager.state =
                                BaseLoadingView.states.errorState()
                        }
                    }
                }
            }
        )
    }
}
