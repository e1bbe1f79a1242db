/*
 * Base page that fixes the setup order and shares the title bar, loading layout and foreground
 * tracking. onCreate runs status bar setup, setContentView, initData, observeViewModel and
 * onPostInit in that order, so views already exist in initData. A counter shared by all instances
 * tracks started pages and writes the foreground flag to PrefsUtil. The title bar helpers look up
 * fixed view ids in the library layout.
 */
package com.melrivik.baselibrary.base

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.melrivik.baselibrary.R
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.ImageTintHelper
import com.melrivik.baselibrary.utils.LoadingManager
import com.melrivik.baselibrary.utils.PrefsUtil
import com.melrivik.baselibrary.utils.StatusBarUtil
import com.melrivik.baselibrary.widget.LoadingView
import kotlin.properties.Delegates

/**
 * @describe：Activity基类
 */
abstract class BaseActivity : FragmentActivity() {

    /**
     * Both references are set in attachBaseContext. Reading them earlier throws
     * IllegalStateException, as Delegates.notNull does when unset.
     */
    protected var instance by Delegates.notNull<Context>()
    protected var mActivity: FragmentActivity by Delegates.notNull()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        instance = this
        mActivity = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        initContentView()
        initData(savedInstanceState)
        observeViewModel()
        onPostInit()
    }

    /**初始化状态栏*/
    protected open fun initStatusBar() {
        StatusBarUtil.setLightMode(this, false)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this,3,true)
    }

    /**获取布局资源id*/
    abstract fun getLayoutId(): Int

    override fun onStart() {
        super.onStart()
        startedCount++
    }

    override fun onResume() {
        super.onResume()
        // Any resumed page sets the flag back to true, even if a stop in between had cleared it.
        PrefsUtil.setForeground(this, true)
    }

    override fun onStop() {
        super.onStop()
        // The counter is shared across activities. With A and B started it is 2, and stopping A
        // leaves 1, so the app still counts as foreground. Stopping B brings it to 0, and the flag
        // is cleared.
        startedCount--
        if (startedCount <= 0) {
            PrefsUtil.setForeground(this, false)
        }
    }

    private companion object {
        /** Number of activities of this base type between onStart and onStop. */
        var startedCount = 0
    }

    /**初始化数据，在初始化contentview之后调用*/
    abstract fun initData(savedInstanceState: Bundle?)

    protected open fun initContentView() {
        setContentView(getLayoutId())
    }

    protected open fun setTitleIcon(iconRes: Int, color: String) {
        findViewById<ImageView>(R.id.title_icon).setImageResource(iconRes)
        if (color.isNotEmpty()) {
            ImageTintHelper.tint(findViewById<ImageView>(R.id.title_icon), color)
        }
    }

    /** The text at the right of the title bar. */
    protected open fun setRightText(text: String) {
        findViewById<TextView>(R.id.tv_right).text = text
    }

    protected open fun initTitle(title: String = "", themeColor: String = "") {
        val topBar: LinearLayout = findViewById(R.id.ll_topbar)
        topBar.setVisible(true)
        // The status bar placeholder is only resized when its params are margin params, and the
        // cast on the next line depends on this check.
        if(findViewById<View>(R.id.status_bar).layoutParams is ViewGroup.MarginLayoutParams){
            (findViewById<View>(R.id.status_bar).layoutParams as ViewGroup.MarginLayoutParams).height = StatusBarUtil.getStatusBarHeight(AppContextHolder.getContext())
            findViewById<View>(R.id.status_bar).requestLayout()
        }
        // The back button finishes first and then calls onBackFinished, so the hook runs while the
        // page is already finishing.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
            onBackFinished()
        }
        // An empty title keeps the layout's text. An empty themeColor falls back to #222222 for
        // both the text and the back icon. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse.
        if (title.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = title
        }
        if (themeColor.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor(themeColor))
            ImageTintHelper.tint(findViewById<ImageView>(R.id.back), themeColor)
        } else {
            findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#222222"))
            ImageTintHelper.tint(findViewById<ImageView>(R.id.back), "#222222")
        }
    }

    protected open fun setTitleRightText(text: String) {
        // The safe call skips the update when the layout lacks tv_title_right, unlike
        // setRightText, which needs tv_right to exist.
        findViewById<TextView>(R.id.tv_title_right)?.text = text
    }

    protected open fun setTopBarColor(color: String) {
        findViewById<LinearLayout>(R.id.ll_topbar).setBackgroundColor(Color.parseColor(color))
    }

    protected open fun setTopBarBackground(resId: Int) {
        findViewById<LinearLayout>(R.id.ll_topbar).setBackgroundResource(resId)
    }

    protected open fun onBackFinished() {}

    /**在初始化数据、订阅之后、页面显示之前调用*/
    protected open fun onPostInit() {}

    override fun onDestroy() {
        super.onDestroy()
        //销毁时释放loadingManager资源
        loadingManager.detach()
    }

    /** True for a second tap within 500 ms of the last one, so a link or button opens once. */
    fun isFastClick(): Boolean = com.melrivik.baselibrary.utils.ClickUtils.isFastClick()

    /**页面已销毁或正在结束时返回true*/
    fun isAlive(): Boolean {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check finishing
        // alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed || isFinishing
        } else {
            isFinishing
        }
    }

    /** Whether the page may still change its data: it is neither finishing nor destroyed. */
    fun canEdit(): Boolean = !isAlive()

    //<editor-fold desc = "LoadingLayout">

    private val loadingManagerLazy: Lazy<LoadingManager> = lazy {
        // Built on the first read of loadingManager. It reads instance, so it must not be touched
        // before attachBaseContext. Retry taps are forwarded to onRetry.
        val loadingManager = LoadingManager()
        loadingManager.setActivity(this)
        /**设置默认的LoadingView*/
        loadingManager.setLoadingView(LoadingView(instance))
        /**设置重试点击事件*/
        loadingManager.setOnRetry { onRetry() }
        loadingManager
    }

    protected open fun onRetry() {}

    /**页面数据订阅*/
    protected open fun observeViewModel() {}

    /**获取LoadingManager*/
    protected val loadingManager: LoadingManager
        get() = loadingManagerLazy.value

    //</editor-fold>
}
