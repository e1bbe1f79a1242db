/*
 * Renders one feed ad inside a RecyclerView row of city weather items, and collapses the row when
 * the ad is closed, missing or disliked. bindData either reuses the material view already in
 * advContainer or creates a banner or big-blur view. It fills the blur background from the ad's
 * first image, then hands the view to FeedAdvRenderer with this holder as the dislike listener.
 * The render callbacks report exposure through the ExposureTracker given to the constructor.
 * onDislike marks the item's AdInfo closed, so later binds keep the row hidden.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.content.Context
import android.shadow.branch.widget.BannerMaterialView
import android.shadow.branch.widget.BigBlurMaterialView
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import adsdk.client.core.AdInfo
import ads.sdk.core.ExposureTracker
import adsdk.base.core.model.FeedAdvItem
import android.shadow.branch.FeedAdvRenderer
import adsdk.base.core.model.AdData
import adsdk.client.core.listener.AdDislikeListener

import butterknife.BindView

import com.selritro.module_weather.R2
import com.selritro.weather.weather.mvp.model.bean.CityWeather

import com.fenvenex.shadow.mediation.api.AdShowListener
import com.fenvenex.shadow.mediation.display.BaseMaterialView as AdResponse
import com.fenvenex.shadow.mediation.source.FeedAdMaterial as MaterialAd
import com.fenvenex.shadow.mediation.source.MaterialImage
import adsdk.base.core.util.AdUtils as ScreenUtils
import com.selritro.weather.calendar.base.BaseHolder
import lib.weather.common.business.ad.render.AdClickListener
import lib.weather.common.business.ad.render.AdHelper
import com.selritro.weather.weather.utils.ImageLoader
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.information.widget.DensityUtils
import com.selritro.weather.weather.mvp.ui.adapter.CocolonType

import org.joda.time.LocalDate

class WeatherBannerAdHolder(
    v: View,
    feedAdvHelper: ExposureTracker,
) : BaseHolder<CityWeather>(v), AdDislikeListener {
    val advShowHelper: AdHelper = AdHelper()
    @BindView(R2.id.adv_container)
    lateinit var advContainer: FrameLayout
    /**
     * Holds the tracker passed to the constructor; the render and click callbacks report exposure
     * through it.
     */
    lateinit var mFeedAdvHelper: ExposureTracker
    /**
     * The last bound item, kept so onDislike can reach its AdInfo after binding has finished.
     */
    private var weather: FeedAdvItem? = null
    /**
     * Always 0; it is passed to FeedAdvRenderer.render as the ad type.
     */
    val adType: Int
        get() = 0

    init {
        mFeedAdvHelper = feedAdvHelper
    }

    override fun bindData(t: CityWeather, position: Int) {
        super.bindData(t, position)
        weather = t
        val context: Context = itemView.context
        // The !! makes materialExpand a precondition: binding an item without it throws before
        // anything is shown.
        val info: AdInfo = t.materialExpand!!
        // A closed AdInfo, as set by onDislike, keeps the row collapsed on every later bind of the
        // same item.
        if (info.isClosed) {
            setItemViewVisible(false, itemView)
            return
        }
        val materialAd: MaterialAd? = info.materialAd
        if (materialAd == null) {
            setItemViewVisible(false, itemView)
            return
        }
        var bigBlur = false
        val adView: AdResponse?
        // reuse the ad view already attached to the container
        if (advContainer.childCount > 0) {
            // The view type is chosen only while the container is empty. A recycled holder keeps
            // its first ad view, and bigBlur follows that view's type.
            adView = advContainer.getChildAt(0) as AdResponse
            bigBlur = adView is BigBlurMaterialView
        } else {
            if (t.viewType == CocolonType.BIG_BLUR_AD.viewType()) {
                bigBlur = true
                adView = BigBlurMaterialView(advContainer.context)
            } else {
                adView = BannerMaterialView(advContainer.context)
            }
            // Only the root of the new view is added, so the container holds one child and the
            // next bind takes the reuse branch.
            advContainer.addView(adView!!.root)
        }
        // This runs for new and reused big-blur views alike, so the background image is reloaded
        // for every bound ad.
        if (adView is BigBlurMaterialView) {
            bindBlurBackground(adView, materialAd)
        }
        // Restores full size because a recycled holder may have been collapsed by an earlier
        // closed, empty or disliked item.
        setItemViewVisible(true, itemView)
        FeedAdvRenderer.render(
            context,
            adView!!,
            materialAd,
            this,
            adType,
            bigBlur,
            null,
            object : AdShowListener {
                // When the ad shows, AdHelper attaches click handling to advContainer; a click
                // reports exposure for the same AdInfo.
                override fun onAdShow() {
                    advShowHelper.attach(itemView.context, advContainer, object : AdClickListener(info) {
                        override fun onAdClick(adData: AdData?) {
                            mFeedAdvHelper.trackExposure(info)
                        }
                    })
                }

                override fun onAdValid() {
                    // Exposure is reported here only while the material still reports itself
                    // valid.
                    if (materialAd != null && materialAd.isValid()) {
                        mFeedAdvHelper.trackExposure(info)
                    }
                }
            })
    }

    /**
     * Loads the ad's first image as the blur background, sized to the screen width minus 15 dp on
     * each side and 120 dp high. At a density of 3 on a 1080 px screen, that is 1080 - 45*2 = 990
     * px wide and 360 px high. It returns without loading when either argument is null or the
     * image list is empty.
     */
    fun bindBlurBackground(adView: BigBlurMaterialView?, materialAd: MaterialAd?) {
        if (adView == null || materialAd == null) {
            return
        }
        val imageList: List<*>? = materialAd.imageList
        if (imageList == null || imageList.size <= 0) {
            return
        }
        // The cast expects MaterialImage elements; any other element type throws here.
        val image = imageList[0] as MaterialImage
        val avatar = image.url
        ImageLoader.load(
            adView.context, adView.advImgBg,
            ScreenUtils.getScreenWidth(
                adView.context
            ) - DensityUtils.dip2px(adView.context, 15f) * 2,
            DensityUtils.dip2px(adView.context, 120f), avatar
        )
    }

    /**
     * Marks the item's AdInfo closed so bindData collapses the row from then on. When the item is
     * also an AdData, it stores today's date as yyyy-MM-dd under the item's position via SpUtils.
     * The row is hidden even if no item has been bound.
     */
    override fun onDislike() {
        if (weather != null) {
            if (weather!!.materialExpand != null) {
                weather!!.materialExpand!!.setClosed(true)
                if (weather is AdData) {
                    SpUtils.put(
                        (weather as AdData).position,
                        LocalDate.now().toString("yyyy-MM-dd")
                    )
                }
            }
        }
        setItemViewVisible(false, itemView)
    }

    /**
     * Hiding shrinks the layout params to 0 by 0 and sets GONE, so the row takes no space in the
     * list. Showing restores wrap-content height and full width. The cast requires the view to be
     * a RecyclerView child.
     */
    fun setItemViewVisible(visible: Boolean, itemView: View) {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            layoutParams.height = 0
            layoutParams.width = 0
            itemView.visibility = View.GONE
        }
        // Reassigning the params makes the view request a new layout with the changed size.
        itemView.layoutParams = layoutParams
    }
}
