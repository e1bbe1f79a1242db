/*
 * Requests ads from the mediation loader and renders the returned material into views supplied by
 * the caller, or into a popup window. Each show method follows the same path. It checks
 * isAdEnabled, and usually isAdLimited, then maps the page type to a slot with
 * AdConstant.mappingPgtype and builds LoadParams carrying that slot plus the original page type as
 * the gametype extra. In the load callback it configures a MaterialViewSpec and renders, and on
 * error it hides the views. The object holds shared popup state: isAdPopLoading blocks repeat pop
 * requests until clearPopStatus resets it, and ad_pop keeps the last window so a visible one is
 * not covered.
 */
package com.selritro.weather.weather.ad

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.R
import com.selritro.weather.weather.ad.listener.showFeedListener
import com.selritro.weather.weather.ad.widget.BigPictureMaterialViewInfo
import com.selritro.weather.weather.ad.widget.ExtAdMaterialView
import com.selritro.weather.weather.common.LaunchStatusHolder
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.ext.isAdEnabled
import com.selritro.weather.weather.ext.isAdLimited
import com.selritro.weather.weather.ext.showPopup
import com.selritro.weather.weather.window.AdPopWindow
import com.fenvenex.shadow.mediation.MediationManager
import com.fenvenex.shadow.mediation.api.AdLoadListener
import com.fenvenex.shadow.mediation.display.MaterialViewSpec
import com.fenvenex.shadow.mediation.source.AdMaterial
import com.fenvenex.shadow.mediation.source.LoadError
import com.fenvenex.shadow.mediation.source.LoadParams
import kotlin.random.Random

object AdUtils {
    /**
     * Guards showPopAd against repeated requests. It is raised when a pop load starts and is
     * lowered only through clearPopStatus, so a caller must invoke that before another pop can be
     * requested.
     */
    var isAdPopLoading = false
    /**
     * Holds the last window returned by showPopup. showPopAd checks isShow() on it before loading
     * and again when the ad arrives, so a visible window is never replaced.
     */
    var ad_pop: AdPopWindow? = null
    fun loadPreAd() {
        // The idle handler runs once the calling thread's queue has no pending messages. Returning
        // false at the end unregisters it, so both preload requests fire once per call.
        // Looper.myQueue requires the caller to be on a thread that has a Looper.
        Looper.myQueue().addIdleHandler {
            val adLoader = MediationManager.getAdLoader()
            val adParams = LoadParams()
            adParams.setPgType("newsmallpop")
            adParams.putExtra("gametype", "newsmallpop")
            // A null listener here means nothing in this code observes the outcome of either
            // preload.
            adLoader.load("newsmallpop", adParams, null)

            val adLoader1 = MediationManager.getAdLoader()
            val adParams1 = LoadParams()
            adParams1.setPgType("Mixbt24pre15")
            adParams1.putExtra("gametype", "Mixbt24pre15")
            adLoader1.load("Mixbt24pre15", adParams1, null)
            false
        }
    }

    fun showFeedAd(
        pgType: String, activity: Activity, adView: ExtAdMaterialView,
        listener: showFeedListener = showFeedListener(), radiusDp: Float = 4f,
    ) {
        // If either gate fails, the view is hidden and no load request is made.
        if (!isAdEnabled(pgType) || isAdLimited(pgType)) {
            CommonUtils.setVisible(adView, false)
            return
        }
        // The loader receives the mapped slot id, while the unmapped pgType travels in the
        // gametype extra and is later passed to setAdInfo and the log line.
        val adSlot = AdConstant.mappingPgtype(pgType)
        val adLoader = MediationManager.getAdLoader()
        val adParams = LoadParams()
        adParams.setPgType(adSlot)
        adParams.setAllowMix(true)
        adParams.putExtra("gametype", pgType)

        adLoader.load(adSlot, adParams, object : AdLoadListener<AdMaterial> {
            override fun onLoad(ad: AdMaterial?): Boolean {
                // The listener is notified before rendering and also receives a null ad; in that
                // case the view's visibility is left unchanged.
                listener.onLoad(ad)
                ad?.run {
                    val spec = MaterialViewSpec()
                    spec.context = activity
                    spec.styles = intArrayOf(8, 1)
                    spec.cornerRadius = radiusDp
                    spec.scaleType = 0

                    adView.setAdInfo(this, pgType)
                    this.render(adView, spec, null)
                    CommonUtils.setVisible(adView, true)
                }
                return true
            }

            override fun onError(error: LoadError?) {
                listener.onError(error)
                CommonUtils.setVisible(adView, false)
                CommonUtils.log("ad->$pgType:${error?.message}")
            }
        })
    }

    fun showPopAd(activity: Activity) {
        val adPage = "bigpop"
        // Nothing is shown while LaunchStatusHolder reports launching. The page type is fixed to
        // bigpop for the enable check, the slot mapping and the gametype extra.
        if (!isAdEnabled(adPage) || LaunchStatusHolder.instance.isLaunching()) {
            return
        }
        if (isAdPopLoading) {
            return
        }
        if (ad_pop?.isShow() == true) return
        // Raised only after every early return has passed; the load callbacks do not lower it.
        isAdPopLoading = true
        val adSlot = AdConstant.mappingPgtype(adPage)
        val adLoader = MediationManager.getAdLoader()
        val adParams = LoadParams()
        adParams.setPgType(adSlot)
        adParams.setAllowMix(true)
        adParams.putExtra("gametype", adPage)

        adLoader.load(adSlot, adParams, object : AdLoadListener<AdMaterial> {
            override fun onLoad(ad: AdMaterial?): Boolean {
                // The spec is built once per load and captured by the window callback below, which
                // adds the dialog before rendering into the view the window supplies.
                val spec = MaterialViewSpec()
                spec.context = activity
                spec.styles = intArrayOf(8, 1)
                spec.scaleType = 0
                spec.cornerRadii = floatArrayOf(8f, 8f, 0f, 0f)
                // Checked again because another popup may have become visible while the load was
                // in flight; in that case the loaded ad is dropped.
                if (ad_pop?.isShow() == true) return true
                // The result of showPopup is cast back to AdPopWindow and stored, so the isShow
                // checks on later calls see this window.
                ad_pop = (showPopup(activity, AdPopWindow(activity) { view ->
                    ad_pop?.dialog?.run {
                        spec.dialog = ad_pop?.dialog
                    }

                    ad?.run {
                        this.render(view, spec, null)
                    }
                }) as AdPopWindow).apply {
                    setBackgroundColor(Color.parseColor("#4D000000"))
                }
                return true
            }

            override fun onError(error: LoadError?) {
                // On error only a log line is written; no window is created and isAdPopLoading
                // keeps its raised value.
                CommonUtils.log("AdPop:->onError:${error?.message}")
            }
        })
    }

    fun getPeopleNumStr(): String? {
        // The upper bound of nextInt is exclusive, so f ranges from 1.00 to 99.99; for example,
        // 4321 gives 43.21, printed with two decimals before the fixed suffix. String.format uses
        // the default locale, so the decimal separator follows the device setting. The value is
        // random on every call.
        val f = Random.nextInt(100, 10000) / 100f
        return String.format("%.2fw人浏览", f)
    }

    /**
     * This is the only place isAdPopLoading is cleared; showPopAd refuses to load again until it
     * runs.
     */
    fun clearPopStatus() {
        isAdPopLoading = false
    }

    /**
     * Returns true when the timestamp cached under the pageType key falls on a different day from
     * now, as judged by TimeUtils.isSameDay. When nothing is stored, the default 0 is compared.
     * This method only reads the cache and never writes it.
     */
    fun checkAdTimeShow(pageType: String): Boolean {
        return !TimeUtils.instance.isSameDay(
            ObjectCache.instance.getLong(pageType, 0),
            System.currentTimeMillis()
        )
    }

    //资讯类广告外显
    fun showFeedAdInfo(
        pgType: String, activity: Activity,
        adView: ExtAdMaterialView,
        listener: showFeedListener = showFeedListener(), radiusDp: Float = 4f,
        position: String,
    ) {
        // Only isAdEnabled gates this path; unlike the other show methods, isAdLimited is not
        // consulted.
        if (!isAdEnabled(pgType)) {
            CommonUtils.setVisible(adView, false)
            return
        }
        val adSlot = AdConstant.mappingPgtype(pgType)
        val adLoader = MediationManager.getAdLoader()
        val adParams = LoadParams()
        adParams.setPgType(adSlot)
        // Mixing is enabled only for these four page types; every other type loads without calling
        // setAllowMix.
        if (pgType == "bigxwxq" || pgType == "biglist11" || pgType == "biglist12" || pgType == "biglist13") {
            adParams.setAllowMix(true)
        }
        adParams.putExtra("gametype", pgType)

        adLoader.load(adSlot, adParams, object : AdLoadListener<AdMaterial> {
            override fun onLoad(ad: AdMaterial?): Boolean {
                // The cast makes BigPictureMaterialViewInfo a precondition for adView: any other
                // ExtAdMaterialView throws ClassCastException as soon as a load succeeds.
                val ad1 = adView as BigPictureMaterialViewInfo
                val tv = ad1.findViewById<TextView>(R.id.tv_source)
                val view = ad1.findViewById<View>(R.id.line)
                // Position "1" hides the divider view; any other value, including an empty string,
                // shows it.
                if (position == "1") {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }
                // The source label prefers the description and falls back to the app name when the
                // description is null or empty; with a null ad the label is set to null.
                if (!TextUtils.isEmpty(ad?.desc)) {
                    tv?.text = ad?.desc
                } else {
                    tv?.text = ad?.appName
                }
                listener.onLoad(ad)
                ad?.run {
                    val spec = MaterialViewSpec()
                    // All four cornerRadii entries and cornerRadius receive the same radiusDp.
                    spec.cornerRadii = floatArrayOf(radiusDp, radiusDp, radiusDp, radiusDp)
                    spec.context = activity
                    spec.styles = intArrayOf(8, 1)
                    spec.cornerRadius = radiusDp
                    spec.scaleType = 0
                    ad1.setAdInfo(ad, pgType)
                    this.render(adView, spec, null)
                }
                // This call sits outside the ad?.run block, so it runs whether or not the ad is
                // null.
                CommonUtils.setVisible(adView, true)
                return true
            }

            override fun onError(error: LoadError?) {
                listener.onError(error)
                CommonUtils.setVisible(adView, false)
                CommonUtils.log("ad->$pgType:${error?.message}")
            }
        })
    }

    /**
     * Same gating as showFeedAd; the corner shape comes from two separate radii.
     */
    fun showleftRadiusPicAd(
        pgType: String, activity: Activity, adView: ExtAdMaterialView,
        listener: showFeedListener = showFeedListener(),
        radiusDp: Float = 0f, rightDp: Float = 0f,
    ) {
        if (!isAdEnabled(pgType) || isAdLimited(pgType)) {
            CommonUtils.setVisible(adView, false)
            return
        }
        val adSlot = AdConstant.mappingPgtype(pgType)
        val adLoader = MediationManager.getAdLoader()
        val adParams = LoadParams()
        adParams.setPgType(adSlot)
        // Mixing is turned on only for these five page types.
        if (pgType == "bigbtpre15" || pgType == "bigdrawbtshzs2" || pgType == "bigdrawshzs2" || pgType == "bigkqzlxq" || pgType == "bigyjejym") {

            adParams.setAllowMix(true)
        }
        adParams.putExtra("gametype", pgType)

        adLoader.load(adSlot, adParams, object : AdLoadListener<AdMaterial> {
            override fun onLoad(ad: AdMaterial?): Boolean {
                listener.onLoad(ad)
                val spec = MaterialViewSpec()
                spec.context = activity
                spec.styles = intArrayOf(1)
                spec.scaleType = 0
                // radiusDp fills the first and last entries and rightDp the middle two; with both
                // defaults at 0, every entry is 0.
                spec.cornerRadii = floatArrayOf(radiusDp, rightDp, rightDp, radiusDp)
                ad?.run {
                    adView.setAdInfo(this, pgType)
                    this.render(adView, spec, null)
                }
                // Like showFeedAdInfo, the view is made visible even when the ad delivered is
                // null.
                CommonUtils.setVisible(adView, true)
                return true
            }

            override fun onError(error: LoadError?) {
                listener.onError(error)
                CommonUtils.setVisible(adView, false)
                CommonUtils.log("ad->$pgType:${error?.message}")
            }
        })
    }

    //获取广告icon赋值

    fun showIcon(
        pgType: String, activity: Activity, adView: ExtAdMaterialView,
        picAd: ExtAdMaterialView,
        listener: showFeedListener = showFeedListener(),
    ) {
        if (!isAdEnabled(pgType)||isAdLimited(pgType)) {
            CommonUtils.setVisible(adView, false)
            CommonUtils.setVisible(picAd, false)
            return
        }
        val adSlot = AdConstant.mappingPgtype(pgType)
        val adLoader = MediationManager.getAdLoader()
        val adParams = LoadParams()
        adParams.setPgType(adSlot)
        // Only bigfc1 and bigfc3 allow mixing.
        if (pgType == "bigfc1" || pgType == "bigfc3") {
            adParams.setAllowMix(true)
        }
        adParams.putExtra("gametype", pgType)

        adLoader.load(adSlot, adParams, object : AdLoadListener<AdMaterial> {
            override fun onLoad(ad: AdMaterial?): Boolean {
                listener.onLoad(ad)
                ad?.run {
                    val spec = MaterialViewSpec()
                    spec.context = activity
                    spec.styles = intArrayOf(1)
                    val iconUrl = this.iconUrl
                    // Exactly one of the two views becomes visible. A non-empty iconUrl selects
                    // adView with scaleType 0, while a null or empty one selects picAd with
                    // scaleType 1, and the ad is rendered only into the selected view.
                    CommonUtils.setVisible(adView, !iconUrl.isNullOrEmpty())
                    CommonUtils.setVisible(picAd, iconUrl.isNullOrEmpty())
                    spec.cornerRadius = 12f
                    if (!iconUrl.isNullOrEmpty()) {
                        spec.scaleType = 0
                        adView.setAdInfo(this, pgType)
                        this.render(adView, spec, null)

                    } else {
                        spec.scaleType = 1
                        picAd.setAdInfo(this, pgType)
                        this.render(picAd, spec, null)
                    }

                }
                return true
            }

            override fun onError(error: LoadError?) {
                listener.onError(error)
                CommonUtils.setVisible(adView, false)
                CommonUtils.setVisible(picAd, false)
                CommonUtils.log("ad->$pgType:${error?.message}")
            }
        })
    }

    /**
     * block receives (true, false) when the icon view is used, (true, true) when the picture view
     * is used, and (false, false) on a load error. It is not called when a gate fails or when the
     * load delivers a null ad.
     */
    fun showBannerIcon(
        pgType: String, activity: Activity, adView: ExtAdMaterialView, adPicView: ExtAdMaterialView,
        listener: showFeedListener = showFeedListener(),
        block: (Boolean, Boolean) -> Unit = { _, _ -> },
    ) {
        if (!isAdEnabled(pgType) || isAdLimited(pgType)) {
            CommonUtils.setVisible(adView, false)
            CommonUtils.setVisible(adPicView, false)
            return
        }
        val adSlot = AdConstant.mappingPgtype(pgType)
        val adLoader = MediationManager.getAdLoader()
        val adParams = LoadParams()
        adParams.setPgType(adSlot)
        // Unlike showIcon, mixing is allowed here for every page type.
        adParams.setAllowMix(true)
        adParams.putExtra("gametype", pgType)

        adLoader.load(adSlot, adParams, object : AdLoadListener<AdMaterial> {
            override fun onLoad(ad: AdMaterial?): Boolean {
                listener.onLoad(ad)
                ad?.run {
                    val spec = MaterialViewSpec()
                    spec.context = activity
                    spec.styles = intArrayOf(1)
                    spec.cornerRadius = 4f
                    val iconUrl = this.iconUrl
                    // The view is chosen the same way as in showIcon, but both visibilities are
                    // set before rendering, and block then reports which view was used.
                    if (!iconUrl.isNullOrEmpty()) {
                        CommonUtils.setVisible(adPicView, false)
                        CommonUtils.setVisible(adView, true)
                        spec.scaleType = 0
                        adView.setAdInfo(this, pgType)
                        this.render(adView, spec, null)
                        block(true, false)
                        CommonUtils.printLog("adView", "showBannerIcon")
                    } else {
                        CommonUtils.setVisible(adPicView, true)
                        CommonUtils.setVisible(adView, false)
                        spec.scaleType = 1
                        adPicView.setAdInfo(this, pgType)
                        this.render(adPicView, spec, null)
                        CommonUtils.printLog("adPicView", "showBannerIcon")
                        block(true, true)

                    }

                }
                return true
            }

            override fun onError(error: LoadError?) {
                listener.onError(error)
                // block is called before the views are hidden, so it sees them in their previous
                // state.
                block(false, false)
                CommonUtils.setVisible(adView, false)
                CommonUtils.setVisible(adPicView, false)
                CommonUtils.log("ad->$pgType:${error?.message}")
            }
        })
    }
}
