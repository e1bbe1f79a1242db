/*
 * Resolves ad unit ids for five ad slots and decides when feed ads and pop ads may be preloaded or
 * shown. initAdIds fills the id fields from the server polling bean, or from a fallback JSON
 * config when no bean exists, and must run before the preload and show methods, which read those
 * fields and return early on an empty id. Pop ads pass a channel block check, a switch, a daily
 * limit and a minimum interval kept in ObjectCache, plus the shared isPopShowing flag that
 * PopAdRequestCallback clears when a request ends. Feed ads are rendered into a BaseAdView by
 * FeedAdListener or FeedAdCallback.
 */
package app.main.ad.manager

import app.main.ad.support.config.ActivityUtil
import app.common.base.core.config.NetworkHelper
import app.main.ad.support.pop.PopAd
import app.common.platform.device.util.ActivityTracker
import app.common.platform.device.util.Logger2
import app.main.ad.support.util.PreloadSwitch
import app.main.module.ad.view.BaseAdView
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.ObjectCache
import app.lib.ad.sdk.config.ConfigReader
import app.lib.ad.sdk.loader.PopAdLoader
import app.lib.ad.sdk.loader.SlotAdLoader
import app.lib.ad.sdk.listener.AdListener
import app.lib.ad.sdk.listener.GameAdListener

import android.app.Activity
import android.text.TextUtils

import com.selritro.weather.weather.net.bean.AdPopBean
import com.selritro.weather.weather.net.bean.ServerPollingBean

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref

import org.json.JSONObject

object AdConfigManager {

    // Ad type keys
    private const val HOME_FEED_BIG_SLOT = "home_feed_big"
    /**
     * The spelling matches the StreamAds field and is also the key looked up in cachedConfig, so
     * renaming it breaks the fallback lookup.
     */
    private const val INTERSTITIAL_SLOT = "intersitial"
    private const val SPLASH_SLOT = "splash"
    private const val FEED_24_15_SLOT = "feed_24_15"
    private const val FEED_TT_24_SLOT = "feed_tt_24"

    // eCPM keys
    const val KEY_BIGTW_ECPM = "key_bigtw_ecpm"
    const val KEY_NEWCP_ECPM = "key_newcp_ecpm"
    const val KEY_REWARD_VIDEO_ECPM = "key_rewardvidedo_ecpm"
    const val KEY_OPEN_ECPM = "key_open_ecpm"
    const val GRO_MORE = "gro_more"

    // Ad IDs resolved per slot
    var homeFeedBigId = ""
    var splashId = ""
    var interstitialId = ""
    var feedTt24Id = ""
    var feed2415Id = ""

    /**
     * Read once by initAdIds and consulted only when ActivityUtil has no server data bean.
     */
    var cachedConfig: JSONObject? = null

    /**
     * Set to true while a pop request is in flight so a second showPopAd does nothing; cleared by
     * resetPopShowing and by the PopAdRequestCallback hooks.
     */
    var isPopShowing = false

    /**
     * Limits preloadFeedAds to one run of its three preloads per process.
     */
    private var hasPreloaded = false

    /**
     * With server data the slot config comes from the first stream_ads entry and its id is
     * returned only when sw == 1, so sw 0 for "splash" yields ""; a null slot config is replaced
     * by a fresh AdConfigBean. Without server data the id is the cachedConfig string under the
     * slot key, which org.json gives as "" when the key is missing, and "" when cachedConfig is
     * null.
     */
    private fun loadAdId(adType: String?): String {
        val data = ActivityUtil.getDataBeanTemp()
        if (data == null) {
            val root = cachedConfig
            return root?.optString(adType) ?: ""
        }
        val adConfig = when (adType) {
            INTERSTITIAL_SLOT -> firstStreamAd(data).intersitial
            SPLASH_SLOT -> firstStreamAd(data).splash
            HOME_FEED_BIG_SLOT -> firstStreamAd(data).home_feed_big
            FEED_24_15_SLOT -> firstStreamAd(data).feed_24_15
            FEED_TT_24_SLOT -> firstStreamAd(data).feed_tt_24
            else -> return ""
        } ?: ServerPollingBean.AdConfigBean()
        return if (adConfig.sw == 1) adConfig.id else ""
    }

    /**
     * Only index 0 is used; a null gromore or an empty list gives an empty StreamAds so callers
     * can read slot fields without null checks.
     */
    private fun firstStreamAd(data: ServerPollingBean.DataBeanTemp): ServerPollingBean.StreamAds {
        val gromore = data.gromore ?: ServerPollingBean.GromoreConfig()
        val ads = gromore.stream_ads
        return if (ads.isNullOrEmpty()) ServerPollingBean.StreamAds() else ads[0]
    }

    private fun firstPopConfig(data: ServerPollingBean.DataBeanTemp): ServerPollingBean.PopConfigBean {
        val gromore = data.gromore ?: ServerPollingBean.GromoreConfig()
        val configs = gromore.pop_config
        return if (configs.isNullOrEmpty()) ServerPollingBean.PopConfigBean() else configs[0]
    }

    /**
     * True when more than 10,000 ms have passed since the last show, e.g. 12 s ago gives true and
     * 5 s ago gives false; abs treats a last time in the future by its distance.
     */
    private fun isRefreshDue(): Boolean {
        val lastShow = ActivityUtil.getLastShowInfo().lastShowTime
        return Math.abs(System.currentTimeMillis() - lastShow) > 10000
    }

    /**
     * Checks run in order: interstitial switch, daily count against limit, then interval in
     * seconds. With limit 3 and three shows it fails; with interval 60 and the last show 30 s ago,
     * 30000 < 60000 fails. A show time of 0 skips the interval check. The counters are only read
     * here.
     */
    private fun canShowPopAd(): Boolean {
        val data = ActivityUtil.getDataBeanTemp() ?: ServerPollingBean.DataBeanTemp()
        val interstitial = firstStreamAd(data).intersitial ?: ServerPollingBean.AdConfigBean()
        if (interstitial.sw != 1) {
            Logger2.info("pop_ad", "\u63d2\u5c4f\u5f00\u5173\u4e3a \u5173")
            return false
        }
        val limit = firstPopConfig(data).limit
        val interval = firstPopConfig(data).interval
        val bean = (ObjectCache.getObject(NetworkHelper.adPopKey(), AdPopBean::class.java) ?: AdPopBean()) as AdPopBean
        if (bean.showMainPopTimes >= limit) {
            Logger2.info("pop_ad", "\u5df2\u8fbe\u5f53\u65e5\u5c55\u793a\u4e0a\u9650")
            return false
        }
        if (bean.showMainPopShowTime > 0L
            && Math.abs(System.currentTimeMillis() - bean.showMainPopShowTime) < interval * 1000L
        ) {
            Logger2.info("pop_ad", "\u63d2\u5c4f\u5c55\u793a\u95f4\u9694\u672a\u8fbe\u5230")
            return false
        }
        return true
    }

    fun resetPopShowing() {
        isPopShowing = false
    }

    /**
     * The fallback config is read only the first time, but ids are recomputed on every call, so
     * calling again after new polling data refreshes them.
     */
    fun initAdIds() {
        if (cachedConfig == null) {
            cachedConfig = ConfigReader.readJson(AppContextHolder.getContext(), "ad/gromore_id")
        }
        homeFeedBigId = loadAdId(HOME_FEED_BIG_SLOT)
        splashId = loadAdId(SPLASH_SLOT)
        interstitialId = loadAdId(INTERSTITIAL_SLOT)
        feedTt24Id = loadAdId(FEED_TT_24_SLOT)
        feed2415Id = loadAdId(FEED_24_15_SLOT)
    }

    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * Returns silently when the activity is gone, the id is empty or the app is in the background.
     */
    fun preloadPopAd(activity: Activity?) {
        if (isActivityAlive(activity)) {
            if (interstitialId.isEmpty()) return
            if (!ActivityTracker.isInBackground) {
                Logger2.info("pop_ad", "\u9884\u52a0\u8f7d\u63d2\u5c4f")
                PopAdLoader(activity, interstitialId).preload()
            }
        }
    }

    /**
     * Height is always passed as 0; a width of 0 or less leaves the loader's size unset.
     */
    fun preloadSlotAd(activity: Activity?, adId: String?, width: Int = AdSizeProvider.defaultWidth()) {
        if (TextUtils.isEmpty(adId)) return
        val loader = SlotAdLoader(activity, adId)
        if (width > 0) loader.setSize(width, 0)
        loader.preload(activity)
    }

    /**
     * The once-flag is checked after the switch and channel block, so blocked calls do not use up
     * the one-time preload.
     */
    fun preloadFeedAds(activity: Activity) {
        if (!PreloadSwitch.isEnabled()) return
        if (ActivityUtil.isChannelAdBlocked()) {
            Logger2.info("pre_ad", "\u6b64\u6e20\u905324\u5c0f\u65f6\u5185\u4e0d\u9884\u52a0\u8f7d\u5e7f\u544a")
            return
        }
        if (!hasPreloaded) {
            hasPreloaded = true
            preloadSlotAd(activity, homeFeedBigId)
            preloadSlotAd(activity, feedTt24Id)
            preloadSlotAd(activity, feed2415Id)
        }
    }

    /**
     * An empty id or a dead activity returns without any listener callback, while a channel block
     * reports onError.
     */
    fun showSlotAd(
        groMoreId: String,
        activity: Activity?,
        container: BaseAdView,
        listener: AdListener?,
        adWidth: Int = AdSizeProvider.defaultWidth(),
        adHeight: Int = 0
    ) {
        // The weak reference lets FeedAdListener recheck the activity when the ad arrives later.
        val actRef = WeakReference(activity)
        if (groMoreId.isEmpty() || activity == null || !isActivityAlive(activity)) return
        if (ActivityUtil.isChannelAdBlocked()) {
            listener?.onError()
            Logger2.info("feed_ad", "\u6b64\u6e20\u905324\u5c0f\u65f6\u5185\u4e0d\u5c55\u793a\u4fe1\u606f\u6d41\u5e7f\u544a")
            return
        }
        val loader = SlotAdLoader(activity, groMoreId)
        loader.setSize(adWidth, adHeight)
        loader.show(activity, 1, FeedAdListener(listener, actRef, container, activity))
    }

    /**
     * The flag is set before load, so repeated calls while the request is pending do nothing until
     * the callback clears it.
     */
    fun showPopAd(activity: Activity) {
        if (ActivityUtil.isChannelAdBlocked()) {
            Logger2.info("pop_ad", "\u6b64\u6e20\u905324\u5c0f\u65f6\u5185\u4e0d\u5c55\u793a\u5e7f\u544a")
            return
        }
        if (!canShowPopAd()) {
            Logger2.info("pop_ad", "\u63d2\u5c4f\u4e0d\u5c55\u793a")
            return
        }
        val id = interstitialId
        if (id.isEmpty()) {
            Logger2.info("pop_ad", "\u63d2\u5c4f\u4e0d\u5c55\u793a")
            return
        }
        if (!isPopShowing && !ActivityTracker.isInBackground && isActivityAlive(activity)) {
            isPopShowing = true
            // Boxes shared with the callback; loaderRef is filled before load so a successful
            // request can wrap this loader in a PopAd.
            val popRef = Ref.ObjectRef<PopAd?>()
            val loaderRef = Ref.ObjectRef<PopAdLoader?>()
            Logger2.info("pop_ad", "\u5c1d\u8bd5\u8bf7\u6c42\u63d2\u5c4f")
            val loader = PopAdLoader(activity, id)
            loaderRef.element = loader
            loader.load(PopAdRequestCallback(popRef, activity, loaderRef), true)
        }
    }

    /**
     * Runs only when isRefreshDue holds and renders through FeedAdCallback, which reports nothing
     * back to the caller.
     */
    fun showAdByPgType(pgType: String, container: BaseAdView?, activity: Activity?) {
        if (!isRefreshDue()) return
        val actRef = WeakReference(activity)
        val loader = SlotAdLoader(activity, "YOUR_GROMORE_AD_UNIT_ID")
        loader.show(activity, 1, FeedAdCallback(actRef, container))
    }

    fun showGameAd(activity: Activity, gameType: String, listener: GameAdListener) {
    }

}
