/*
 * Shows a dialog that describes an app: a text block with its details, two collapsible WebViews
 * for a privacy policy and a permission list, a close button and an action button. init inflates
 * the layout, stores each view in a lateinit field, pins the window to the bottom at full width
 * and wires the expand and close taps. bindAppInfo then fills the text, loads both URLs and wires
 * the action button to AppLauncher.
 */
package com.privovan.shunxin.weather.dialog

import ads.core.common.launcher.AppLauncher
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.melrivik.thirdlibrary.base.BaseDialog
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.CustomAdView1Binding

class CustomAdInstallDialog(context: Activity) : BaseDialog(context) {

    /**
     * First access sets the dialog's content to this binding's root, so whichever of this and the
     * setContentView in init runs last decides which layout is shown.
     */
    private val binding: CustomAdView1Binding by lazy {
        CustomAdView1Binding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }
    var policyExpanded = false
    var permissionExpanded = false

    lateinit var information : TextView
    lateinit var privatePolicy : WebView
    lateinit var appPermission : WebView
    lateinit var policyArrow : ImageView
    lateinit var permissionArrow : ImageView
    lateinit var close : ImageView
    lateinit var action : TextView

    override fun init() {
        val view =
            LayoutInflater.from(getDialogContext()).inflate(R.layout.dialog_app_install, null)

        information = view.findViewById(R.id.description)
        privatePolicy = view.findViewById(R.id.privacy_policy)
        appPermission = view.findViewById(R.id.app_permission)
        policyArrow = view.findViewById(R.id.privacy_policy_arrow)
        permissionArrow = view.findViewById(R.id.app_permission_arrow)
        close = view.findViewById(R.id.close)
        action = view.findViewById(R.id.action)

        setContentView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        val window = window
        // The attributes are written back after the width change so the window applies it.
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setBackgroundResource(R.color.transparent)
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setBackgroundResource(R.color.transparent)

        // Each tap flips the flag and turns the arrow a further 180 degrees about its X axis, so
        // the arrow alternates direction while the policy view toggles between VISIBLE and GONE.
        policyArrow.setOnClickListener {
            policyExpanded = !policyExpanded
            policyArrow.animate().rotationXBy(180f)
            privatePolicy.visibility = if (policyExpanded) View.VISIBLE else View.GONE
        }

        permissionArrow.setOnClickListener {
            permissionExpanded = !permissionExpanded
            permissionArrow.animate().rotationXBy(180f)
            appPermission.visibility = if (permissionExpanded) View.VISIBLE else View.GONE
        }

        close.setOnClickListener { dismiss() }
    }

    override fun onPropBase() = binding

    override fun onDialogWidthRate(): Float {
        return 0.60f
    }

    /**
     * Any exception from super.show is caught and dropped, so a failed show leaves the dialog
     * hidden instead of crashing the caller.
     */
    override fun show() {
        try {
            super.show()
        } catch (ex: Exception) {
        }
    }

    /**
     * Call only after init, since it writes to the lateinit views and would throw
     * UninitializedPropertyAccessException otherwise; pkgName is read only when the action button
     * is tapped.
     */
    fun bindAppInfo(pkgName: String,
                    appName: String,
                    size: String,
                    version: String,
                    publisher: String,
                    updateTime: String,
                    policyUrl: String,
                    permissionUrl: String) {

        // Five lines in fixed order: name, size, version, developer, update time.
        val infoText = "应用名称：$appName\n" +
                "大小：$size\n" +
                "版本：$version\n" +
                "开发者：$publisher\n" +
                "更新时间：$updateTime"

        information.text = infoText

        // A plain WebViewClient keeps link navigation inside the WebView, and JavaScript is
        // enabled before loadUrl so scripts run on the first load.
        privatePolicy.webViewClient = WebViewClient()
        privatePolicy.settings.javaScriptEnabled = true
        privatePolicy.loadUrl(policyUrl)
        appPermission.webViewClient = WebViewClient()
        appPermission.settings.javaScriptEnabled = true
        appPermission.loadUrl(permissionUrl)

        // Passes the dialog's context, the package name and launch options built from that context
        // to launchApp; the dialog stays open.
        action.setOnClickListener {
            AppLauncher.run {
                launchApp(getDialogContext(), pkgName, launchOptions(getDialogContext()))
            }
        }
    }


}
