package com.privovan.shunxin.weather.activity

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.thirdlibrary.widget.TitleBar
import com.privovan.shunxin.R
import com.selritro.weather.base.BaseActivity

/** The app's web page: the "url" it is given, in a WebView, under its "title". */
open class WebActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(R.id.title).setTitleText(intent.getStringExtra("title").orEmpty())
        findViewById<WebView>(R.id.web_view).apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url").orEmpty())
        }
    }

    companion object {
        /** Opens the web page (/main/WebActivity) on [url] under [title]. */
        @JvmStatic
        fun start(context: Context, url: String, title: String) {
            ARouter.getInstance().build("/main/WebActivity").withString("url", url).withString("title", title).navigation(context)
        }
    }
}
