/*
 * Shows one city's weather as a RecyclerView of typed cards in a pull-to-refresh layout, with a
 * scroll-driven animated background, switchable life, news and ad cards, and spoken playback.
 * setCityWeatherBean must come first, because cityDataBean is lateinit and nearly every path reads
 * it. Requests go through defaultweatherPresenter, and the answer lands in setWeather, which
 * builds the card list and the adapter once and then asks mPresenter for trend text. Speech runs
 * from speakClick through startSpeakSynthesizer and a token fetch to fetchSpeakTokenInfo, which
 * starts the synthesizer that feeds SpeakerUtils. Scroll offset, title fraction and switches are
 * shared through GlobalParams LiveData.
 */
package com.selritro.weather.weather.mvp.ui.fragment

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.weather.common.db.entity.UserWeatherCity
import lib.weather.app.common.util.DateUtils
import com.selritro.weather.commonsdk.utils.ListUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.common.WeatherRepository as SunTimeUtils
import com.selritro.weather.commonsdk.utils.toast.ToastUtils
import e.y.a.b.e.LocationCacheKeys
import e.y.a.b.e.MainThreadExecutor
import lib.weather.app.common.util.NetworkUtils
import e.y.a.b.e.NetworkUtils2
import app.weather.shared.common.utils.PreferenceUtils
import app.weather.shared.common.utils.WeatherDescUtils
import app.weather.shared.common.utils.params.GlobalParams
import app.weather.shared.common.weather.WeatherModule
import e.weather.common.support.notification.WeatherView
import app.weather.shared.module.di.component.DaggerCityWeatherComponent
import com.selritro.weather.weather.mvp.contract.CityWeatherView
import com.selritro.weather.weather.mvp.ui.adapter.CocolonType
import com.selritro.weather.weather.widget.LoadingDialogHelper

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechSynthesizer
import com.alibaba.idst.util.SpeechSynthesizerCallback
import com.bumptech.glide.Glide
import com.jess.arms.base.delegate.IFragment
import com.jess.arms.di.component.AppComponent
import com.selritro.module_weather.R
import com.selritro.weather.commonres.base.DefaultFragment
import com.selritro.weather.commonres.bean.CityWeather
import com.selritro.weather.commonres.bean.Cps
import com.selritro.weather.commonres.utils.adshow.CpsShowListener
import com.selritro.weather.commonres.weather.DefaultWeatherPresenter
import com.selritro.weather.commonres.widget.CeilingRecyclerView
import com.selritro.weather.commonres.widget.SmoothScrollLayoutManager
import com.selritro.weather.commonres.widget.WeatherRefreshEmptyHeader
import com.selritro.weather.commonres.widget.load.WeatherLoadingPage
import com.selritro.weather.commonres.widget.load.NetErrorPage as WeatherNetErrorPage
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.model.bean.SpeakToken
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean
import com.selritro.weather.weather.mvp.presenter.CityWeatherPresenter
import com.selritro.weather.weather.mvp.ui.holder.WeatherNewsViewHolder
import com.selritro.weather.weather.mvp.ui.widget.HomeAnimatorView
import com.selritro.weather.weather.widget.VerticalTextview
import com.selritro.weather.weather.utils.CollectionUtils
import com.selritro.weather.weather.utils.SpeakerUtils
import com.selritro.weather.weather.widget.WeatherErrorView
import com.selritro.weather.weather.widget.refresh.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions

import com.jess.arms.utils.LogUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import com.jess.arms.integration.EventBusManager
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.StatusBarUtils
import com.selritro.weather.calendar.base.DefaultAdapter
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.jvm.internal.Ref

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.max

import com.selritro.weather.information.widget.DensityUtils as AutoSizeUtils

import org.joda.time.LocalDate

class CityWeatherFragment : DefaultFragment<CityWeatherPresenter>(), CityWeatherView,
    SpeechSynthesizerCallback, WeatherView {

    /**
     * Injected in setupFragmentComponent, where WeatherModule receives this fragment. Every
     * weather and location request goes through it, and onDestroy destroys it.
     */
    @Inject
    lateinit var defaultweatherPresenter: DefaultWeatherPresenter
    /**
     * Kept for the fragment's whole life so that onCreateView returns the same view tree each
     * time; onDestroyView detaches it from its old parent.
     */
    private var rootView: View? = null
    var cityWeather: CityWeather? = null
    var isNews: Boolean = false
    var layoutManager: SmoothScrollLayoutManager? = null

    /**
     * Handed to pickDesc on every cancelled pull, which uses it to choose the refresh header text.
     */
    private val stringHashSet = HashSet<String>()
    /**
     * Records whether the animated background should run. The scroll listener sets it, and setData
     * code 600 resumes the animation only while it is true.
     */
    var isFlagWeatherBgShow: Boolean = true
    /**
     * Built by CpsObserver from the cps006 and cps007 entries, attached to every CityWeather
     * passed to setWeather, and dropped in onDestroy.
     */
    var cpsMap: Map<String, List<Cps>>? = null
    private var mWeatherTrendBean: WeatherTrendBean? = null
    /**
     * A single shared box: setWeather writes the night flag into it and ItemClickListener reads it
     * when the speaker is tapped, so a click after a later update still sees the current value.
     */
    private val isNightRef = Ref.BooleanRef()

    companion object {
        // onTaskFailed treats this code as a token failure and zeroes the stored token expiry
        // value.
        const val TOKEN_FAIL_CODE = 10000002

    }

    /**
     * The scroll listener is removed before it is added, so calling this again from a later
     * initData leaves a single registration. The GlobalParams observers are bound to this
     * fragment's lifecycle.
     */
    private fun initListener() {
        rootView?.findViewById<CeilingRecyclerView>(R.id.weather_rc_city_weather)
            ?.removeOnScrollListener(scrollListener)
        rootView?.findViewById<CeilingRecyclerView>(R.id.weather_rc_city_weather)
            ?.addOnScrollListener(scrollListener)
        //下拉刷新监听
        rootView?.findViewById<SmartRefreshLayout>(R.id.city_weather_srl)?.setOnRefreshListener(refreshListener)

        rootView?.findViewById<SmartRefreshLayout>(R.id.city_weather_srl)
            ?.setSpinnerChangeListener(spinner)

        GlobalParams.positionAndOffset.observeOn(this, offSetObserver)

        GlobalParams.openAD.observeOn(this, openADObserver)
        val header =
            rootView?.findViewById<WeatherRefreshEmptyHeader>(R.id.weather_refresh_header)
        header?.setLastPullCancelListener(lastPullCancelListener)
    }

    /**
     * 下拉时同步标题栏位移以及刷新头部的位移、缩放和透明度
     */
    private val spinner =
        SmartRefreshLayout.SpinnerChangeListener { spinner, maxDown, upType ->

            clVGTitle?.translationY = spinner.toFloat()
            val content = rootView?.findViewById<LinearLayout>(R.id.refresh_header)
            content?.translationY
            var upTypeDrop = 0
            val rootAlpha: Float
            val scale: Float
            // An upType between 0 and 1 drives alpha and scale directly. Above 1 the header stays
            // full size and slides down by spinner minus maxDown, so spinner 300 with maxDown 250
            // moves it 50 px. Below 0 the header is hidden, and the else branch is reached only by
            // NaN.
            when {
                upType in 0f..1f -> {
                    rootAlpha = upType
                    scale = upType
                }

                upType > 1f -> {
                    rootAlpha = 1f
                    scale = 1f
                    upTypeDrop = spinner - maxDown
                }

                upType < 0f -> {
                    rootAlpha = 0f
                    scale = 0f
                }

                else -> {
                    rootAlpha = 0f
                    scale = 0f
                }
            }
            val content1 = rootView?.findViewById<LinearLayout>(R.id.refresh_header)
            content1?.visibility = View.VISIBLE
            // The pivot sits at the top centre, so the header shrinks and grows towards its top
            // edge.
            content1?.pivotX = content1?.width?.div(2F) ?: 0f
            content1?.pivotY = 0F
            content1?.scaleY = scale
            content1?.scaleX = scale
            content1?.alpha = rootAlpha
            // max keeps the header from moving above its resting place while the drag is still
            // within maxDown.
            content1?.translationY = max(0, upTypeDrop).toFloat()
        }

    /**
     * 通知拖动头部
     */
    private val lastPullCancelListener = object :
        WeatherRefreshEmptyHeader.LastPullCancelListener {

        override fun lastPullCancel() {
            // Each cancelled pull shows a new description picked by WeatherDescUtils. The other
            // two callbacks forward to weatherErrorView, which stays null until the scroll
            // listener finds it.
            requireView().findViewById<TextView>(R.id.refresh_weather_tv_desc)
                ?.also {
                    it.text =
                        WeatherDescUtils.getInstance(context).pickDesc(stringHashSet)
                }
        }

        override fun pullDownToRefresh() {
            weatherErrorView?.onPullDownToRefresh()
        }

        override fun pullDownToNone() {
            weatherErrorView?.onPullDownToNone()
        }

    }

    /**
     * Lives inside the first card, so it is looked up lazily in onScrolled once item 0 is laid
     * out; until then every call on it is skipped.
     */
    private var weatherErrorView: WeatherErrorView? = null

    val scrollListener = object : RecyclerView.OnScrollListener() {

        // Views inside the first card are found lazily on the first scroll event that sees item 0,
        // and the error view then receives the current requestDataType.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (weatherErrorView == null) {
                weatherErrorView =
                    recyclerView.layoutManager?.findViewByPosition(0)
                        ?.findViewById<WeatherErrorView>(R.id.weather_wev)
                weatherErrorView?.setType(requestDataType)
                weatherErrorView?.refreshState()
            }
            if (clVGTitle == null) {
                clVGTitle =
                    (recyclerView.layoutManager?.findViewByPosition(0))?.findViewById<ConstraintLayout>(
                        R.id.cl_vg_title
                    )
            }
            val manager = recyclerView.layoutManager as LinearLayoutManager
            if (manager.findFirstVisibleItemPosition() == 0) {
                // While the first card shows, the ratio (|top| + 94 dp) / height picks the state.
                // With a 1000 px card and 94 dp = 282 px, top -500 gives 0.782, so the title
                // fraction is 0 and the background runs. Top -800 gives 1.082, so the fraction
                // becomes 1 and the animation stops with its sensor released. Zero-height items
                // are skipped, which keeps the divisor away from zero.
                val gap = ArmsUtils.dip2px(context!!, 94f).toFloat()
                val itemView = manager.findViewByPosition(0)
                itemView?.apply {
                    measuredHeight.takeIf { it != 0 }?.let {
                        val alpha = (abs(top) + gap) / measuredHeight
                        GlobalParams.weatherTitleFraction.value =
                            if (alpha < 1f) {
                                home_Animator_view?.visibility = View.VISIBLE
                                home_Animator_view?.registerSensor()
                                home_Animator_view?.resumeAnimations()
                                isFlagWeatherBgShow = true
                                0f
                            } else {
                                home_Animator_view?.visibility = View.INVISIBLE
                                home_Animator_view?.stopAllAnimations(false)
                                home_Animator_view?.markSensorUnregistered()
                                isFlagWeatherBgShow = false
                                1f
                            }

                    }
                }
            } else {
                // Once the first card is off screen, the switch to fraction 1 happens only on the
                // change, not on every scroll event.
                if (GlobalParams.weatherTitleFraction.value != 1f) {
                    GlobalParams.weatherTitleFraction.value = 1f
                    home_Animator_view?.visibility = View.INVISIBLE
                    home_Animator_view?.stopAllAnimations(false)
                    home_Animator_view?.markSensorUnregistered()
                    isFlagWeatherBgShow = false
                }
            }
            super.onScrolled(recyclerView, dx, dy)
            val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
            val adapter = recyclerView.adapter ?: return
            // Applies only when the last card is the news card and news is on. When that card is
            // fully visible, touch goes to it: the parent may not intercept, CeilingRecyclerView
            // stops intercepting, pull-to-refresh is off and setToolBar(true) locks outer
            // scrolling. Any other position restores all three.
            if (adapter.getItemViewType(manager.itemCount - 1) == CocolonType.newsType() && NetworkUtils2.isNewsOpen()) {
                if (lastVisibleItemPosition == manager.itemCount - 1) {
                    //不允许父容器拦截触摸事件
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                    (recyclerView as CeilingRecyclerView).setInterceptTouchEvent(false)
                    setToolBar(true)

                    requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl).setEnableRefresh(false)
                } else {
                    setToolBar(false)
                    requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl).setEnableRefresh(true)
                    (recyclerView as CeilingRecyclerView).setInterceptTouchEvent(true)

                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val manager = recyclerView.layoutManager as LinearLayoutManager
            // Each time scrolling stops, the first visible position and its top offset are
            // published, and every page observing positionAndOffset, this one included, scrolls to
            // the same place.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val firstItemPosition = manager.findFirstVisibleItemPosition()
                val firstItemTop = manager.findViewByPosition(firstItemPosition)?.top ?: 0
                GlobalParams.positionAndOffset.value = intArrayOf(firstItemPosition, firstItemTop)
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val lastPosition = (recyclerView.layoutManager as LinearLayoutManager?)
                    ?.findLastVisibleItemPosition()
                val holder = recyclerView.findViewHolderForAdapterPosition(lastPosition ?: 0)
                if (holder is WeatherNewsViewHolder) {
                    val lastItemView = recyclerView.layoutManager?.findViewByPosition(lastPosition ?: 0)
                    val lastItemTop = lastItemView?.top ?: 0
                    // If the last visible holder is the news card and its top is less than 125 dp
                    // from the list's top (375 px at density 3), the list snaps to the last item.
                    val threshold = AutoSizeUtils.dip2px(requireContext(), 125f)
                    if (lastItemTop < threshold) {
                        recyclerView.smoothScrollToPosition((recyclerView.adapter?.itemCount ?: 1) - 1)
                    }
                }
            }
        }

    }

    /**
     * Only pull-to-refresh passes true to requestWeather; the other request paths pass false.
     * materialExpand on the first card is reset and location is requested before the weather.
     */
    private val refreshListener = OnRefreshListener {
        if (ListUtils.isNotEmpty(list)) {
            list[0].materialExpand = null
        }
        defaultweatherPresenter.requestLocationIfVisible()
        defaultweatherPresenter.requestWeather(cityDataBean, true)
    }

    private val offSetObserver = object : Observer<IntArray> {
        // Replays a published position and offset on this page's list. A null value, or a list
        // without a layout manager, is ignored.
        override fun onChanged(value: IntArray?) {
            if (value != null) {
                if (requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather).layoutManager != null) {
                    (requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather).layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(value[0], value[1])
                }
            }
        }

    }

    private val openADObserver = object : Observer<Boolean> {
        // When ads are switched off, every top, middle and bottom ad card is filtered out of list
        // in place and the adapter is redrawn. When ads are switched on, nothing is added here,
        // since setWeather builds the card list only while it is empty.
        override fun onChanged(value: Boolean?) {
            if (NetworkUtils2.isAdOpen().not() && list.isNotEmpty()) {
                val collectList = ArrayList<com.selritro.weather.weather.mvp.model.bean.CityWeather>()
                list.forEach {
                    if (!(it.viewType == CocolonType.adMiddleType() || it.viewType == CocolonType.adBottomType() || it.viewType == CocolonType.adTopType())) {
                        collectList.add(it)
                    }
                }
                list.clear()
                list.addAll(collectList)
                requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather).adapter?.notifyDataSetChanged()
            }
        }

    }


    /**
     * Counts the delayed re-clicks in speakClick that wait for another city's playback to stop. At
     * 6 the retries end and the count resets.
     */
    private var performClickCount = 0

    private var client: NlsClient? = null
    private var speechSynthesizer: SpeechSynthesizer? = null
    /**
     * Lets onTaskFailed stop the synthesizer that failed.
     */
    private var synthesizerWeakReference: WeakReference<SpeechSynthesizer>? = null
    private var speakLoading: AlertDialog? = null
    private var mRxPermissions: RxPermissions? = null

    /**
     * Returns true when playback volume is low, that is, when max divided by current is above 10.
     * With a maximum of 15, volume 1 gives 15 (true) and volume 2 gives 7.5 (false). Volume 0
     * divides by 0.0, which gives infinity and so also returns true.
     */
    private fun checkVolume(): Boolean {
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) /
                (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0) > 10
    }

    /**
     * Dismisses any speech loading dialog, then shows a centred error toast with the dark layout.
     */
    private fun errorTips() {
        speakLoading?.dismiss()
        ToastUtils.setLayout(R.layout.public_dark_toast)
        ToastUtils.setGravity(Gravity.CENTER, 0, 0)
        ToastUtils.show(App.context, "加载错误")
    }

    /**
     * Opens the live weather page for the card's coordinates; is_gps_params tells it whether this
     * page shows the located city.
     */
    internal fun goLiveWeather(data: CityWeather, cityName: String?) {
        ARouter.getInstance().build("/public_weather/LiveWeatherActivity")
            .withString("lat_params", data.cityLat)
            .withString("lng_params", data.cityLng)
            .withBoolean("is_gps_params", cityDataBean.isLocationCity())
            .withString("location_name_params", cityName)
            .navigation(context)
    }

    /**
     * Registered with SpeakerUtils for this city code in initSpeak and run on the UI thread. true
     * plays the speaking animation, while false shows the still speaker and cancels the
     * synthesizer. The loading dialog is dismissed in both cases, and the animation is left alone
     * while SpeakerUtils holds no live animation view.
     */
    var method: (Boolean) -> Unit = { play ->
        activity?.apply {
            runOnUiThread {
                val reference = SpeakerUtils.animationView
                if (reference?.get() != null) {
                    val lottieAnimationView = reference.get()
                    if (play) {
                        LogUtils.debugInfo("setOnSpeakListener play")
                        lottieAnimationView?.setAnimation("yuyinbobao.json")
                        lottieAnimationView?.setImageAssetsFolder("images/")
                        lottieAnimationView?.playAnimation()
                    } else {
                        LogUtils.debugInfo("setOnSpeakListener stop")
                        lottieAnimationView?.setAnimation("jingtailaba.json")
                        lottieAnimationView?.setImageAssetsFolder("images/")
                        speechSynthesizer?.cancel()
                    }
                }
                speakLoading?.dismiss()
            }
        }

    }

    private fun initSpeak() {
        // Creates a new client on each call; onDestroy releases the one held last.
        client = NlsClient()
        SpeakerUtils.setCallback(cityDataBean.getCityCode(), method)
    }


    private fun initObserver() {
        GlobalParams.cityWeatherRefresh.observeOn(this, CpsObserver(this))
        initSpeak()
        // The loop keeps the last index of each card type. With the switch on and no life card,
        // one is inserted right after the ybhs card (ybhs at 5 puts it at 6), and nothing is added
        // if the ybhs card is missing. With the switch off, an existing life card is removed.
        GlobalParams.lifeIndexSwitch.observeOn(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                val list = mCityWeatherAdapter?.a()
                if (ListUtils.isNotEmpty(list)) {
                    var lifeIndex = -1
                    var ybhsIndex = -1
                    list?.forEachIndexed { index, cityWeather ->
                        if (cityWeather.viewType == CocolonType.ybhsType()) {
                            ybhsIndex = index
                        }
                        if (cityWeather.viewType == CocolonType.lifeType()) {
                            lifeIndex = index
                        }
                    }
                    if (NetworkUtils2.isLifeIndexOpen()) {
                        if (lifeIndex == -1 && ybhsIndex != -1) {
                            list?.add(ybhsIndex + 1, com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.lifeType()))
                            mCityWeatherAdapter?.notifyItemInserted(ybhsIndex + 1)
                        }
                    } else {
                        if (lifeIndex != -1) {
                            list?.removeAt(lifeIndex)
                            mCityWeatherAdapter?.notifyItemRangeRemoved(lifeIndex, 1)
                        }
                    }
                }
            }

        })
        // The news card is kept as the last item. It is appended only when the last item is not
        // already news and removed only when it is. After a removal, list.size equals the old last
        // index, which is the position notifyItemRemoved receives.
        GlobalParams.newsSwitch.observeOn(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                //根据开关添加或移除底部条目
                if (NetworkUtils2.isNewsOpen()) {
                    val list = mCityWeatherAdapter?.a()
                    if (ListUtils.isNotEmpty(list)) {
                        if (list?.get(list.size - 1)?.viewType == CocolonType.newsType()) {
                            return
                        }
                        list?.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.newsType()))
                        list?.apply {
                            mCityWeatherAdapter?.notifyItemInserted(list.size - 1)
                        }
                    }
                } else {
                    val list = mCityWeatherAdapter?.a()
                    if (ListUtils.isNotEmpty(list) && list != null) {
                        if (list[list.size - 1]?.viewType == CocolonType.newsType()) {
                            list.removeAt(list.size - 1)
                            mCityWeatherAdapter?.notifyItemRemoved(list.size)
                        }
                    }
                }
            }

        })


    }


    /**
     * Each cps gets a CpsShowListener bound to this fragment's lifecycle and keeps a reference to
     * it, so CpsObserver can remove the listener on the next update.
     */
    internal fun setCpsShowCallBack(cpsList: List<Cps>) {
        cpsList.forEach {
            val cpsShowListener = CpsShowListener(it)
            lifecycle.addObserver(cpsShowListener)
            it.cpsCpsShowListener = cpsShowListener
        }
    }

    /**
     * Called when the page becomes invisible; resets isShowed on every tracked cps entry.
     */
    private fun setCpsShowFalse() {
        if (ListUtils.isNotEmpty(showCallBackCps)) {
            showCallBackCps.forEach {
                it.isShowed = false
            }
        }
    }

    var showCallBackCps = ArrayList<Cps>()

    private var clVGTitle: ConstraintLayout? = null

    /**
     * true locks outer scrolling, sends code 4 with the current weather to the parent only while
     * this page is visible, and schedules the news animation. false sends code 5 unconditionally
     * and unlocks scrolling. The parent receives either message only if it implements IFragment.
     */
    private fun setToolBar(isNews: Boolean) {
        this.isNews = isNews
        if (isNews) {
            layoutManager?.setCanScrollVertically(false)
            if (parentFragment is IFragment && userVisibleHint) {
                (parentFragment as IFragment).setData(Message().apply {
                    what = 4
                    obj = cityWeather
                })
            }
            playNewsChannelLottie()
        } else {
            if (parentFragment is IFragment) {
                (parentFragment as IFragment).setData(Message().apply {
                    what = 5
                })
            }
            layoutManager?.setCanScrollVertically(true)
        }
    }

    /**
     * Holds the card models behind the adapter. setWeather fills it only while it is empty, and
     * the switch observers insert or remove cards in place.
     */
    var list: ArrayList<com.selritro.weather.weather.mvp.model.bean.CityWeather> = ArrayList()

    override fun initData(savedInstanceState: Bundle?) {
        LogUtils.debugInfo("initData savedInstanceState: $savedInstanceState city_name:${cityDataBean.getCityName()}")
        if (weatherErrorView?.visibility == View.VISIBLE) {
            weatherErrorView?.visibility = View.GONE
        }
        Glide.with(this)
            .asGif()
            .load(R.drawable.weather_refresh)
            .into(requireView().findViewById<ImageView>(R.id.refresh_weather_iv))
        val view = requireView().findViewById<View>(R.id.city_weather_status_bar)
        view.layoutParams.height = StatusBarUtils.getStatusBarHeight(context)
        //设置监听事件
        initListener()

        // The loading page and the first request happen only while no adapter exists, so a later
        // initData after the adapter was built skips both. The request also waits until the page
        // is visible.
        if (mCityWeatherAdapter == null) {
            loadService.showCallback(WeatherLoadingPage::class.java)
        }
        if (userVisibleHint && mCityWeatherAdapter == null) {
            Log.e(TAG, "initData: ${cityDataBean.getCityName()}")

            defaultweatherPresenter.requestWeather(cityDataBean, false)
        }
        initObserver()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.weather_city_weather, container, false)
        // Captured here so that scrolling, visibility changes and setData can drive the background
        // before any weather arrives.
        home_Animator_view = rootView.findViewById(R.id.homeAnimatorView)
        return rootView
    }

    /**
     * Holds the last isSuccess value from setWeather, and -1 before the first result. The error
     * view receives it when the scroll listener first finds that view, and onResume applies it
     * again unless it is 3.
     */
    var requestDataType = -1

    override fun onBinaryReceived(data: ByteArray?, p1: Int) {
        // Audio chunks are buffered in SpeakerUtils under this city code as they arrive.
        SpeakerUtils.addVoiceChunk(data, cityDataBean.getCityCode())

        LogUtils.debugInfo("speaker->onBinaryReceived-->${cityDataBean.getCityName()}")
    }

    override fun onChannelClosed(msg: String?, p1: Int) {
        LogUtils.debugInfo("speaker->onChannelClosed")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (rootView == null) {
            // The view is built only once per fragment instance; later calls return the same tree.
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return rootView ?: View::class.java.newInstance()
    }

    override fun onDestroy() {
        // Speech is stopped and the client released before the presenter is destroyed, and the cps
        // map is dropped.
        stopSpeak()
        speechSynthesizer = null
        client?.release()
        client = null

        cpsMap = null
        defaultweatherPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the kept root view so the next onCreateView can attach it to a new container
        // (the pager may have taken it out already).
        rootView?.also {
            (it.parent as? ViewGroup)?.removeView(rootView)
        }
    }

    override fun onMetaInfo(msg: String?, p1: Int) {
        LogUtils.debugInfo("speaker->onMetaInfo")
    }

    override fun onReload(v: View?) {
        // Retry from the network error page: shows loading, requests the weather and reloads the
        // trend with whatever coordinates are known, which may be null before the first result.
        loadService?.showCallback(WeatherLoadingPage::class.java)
        defaultweatherPresenter.requestWeather(cityDataBean, false)
        mPresenter?.loadWeatherTrend(cityDataBean.getCityName(), cityWeather?.cityLng, cityWeather?.cityLat, cityDataBean.isLocationCity())
    }

    override fun onResume() {
        super.onResume()
        // Moves the warning ticker in the first card on to its next item when that card is laid
        // out.
        requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather)?.layoutManager?.findViewByPosition(0)
            ?.findViewById<VerticalTextview>(R.id.weather_warn)?.scrollToNext()
        if (requestDataType != 3) {
            weatherErrorView?.setType(requestDataType)
        }
    }


    override fun onSynthesisCompleted(msg: String?, p1: Int) {
        // Stores the finish time under this city's cache key. speakClick passes the same key to
        // isExpired with 300 to choose between a fresh synthesis and the cached voice.
        SpeakerUtils.finishVoice(cityDataBean.getCityCode())
        SpUtils.putLong(LocationCacheKeys.cacheKey(cityDataBean), System.currentTimeMillis())
        LogUtils.debugInfo("speaker->onSynthesisCompleted-->${cityDataBean.getCityName()}")
    }

    override fun onSynthesisStarted(msg: String?, p1: Int) {
        LogUtils.debugInfo("speaker->onSynthesisStarted")
    }

    override fun onTaskFailed(msg: String?, p1: Int) {
        LogUtils.debugInfo("speaker->onTaskFailed")
        synthesizerWeakReference?.get()?.stop()
        // A token failure zeroes the stored token expiry that fetchSpeakTokenInfo writes.
        if (p1 == TOKEN_FAIL_CODE) {
            SpUtils.putLong("sp_voice_token_expire_second", 0L)
        }
    }


    fun playNewsChannelLottie() {
        val rc = requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather)
        if (rc != null) {
            mCityWeatherAdapter?.let { adapter ->
                if (ListUtils.isNotEmpty(adapter.a())) {
                    // Works on the last adapter position, and does nothing unless that holder is
                    // bound and is the news holder.
                    val position = adapter.a().size - 1
                    rc.findViewHolderForAdapterPosition(position)?.also {
                        if (it is WeatherNewsViewHolder) {
                            it.scheduleLottiePlay()
                        }
                    }
                }
            }
        }
    }

    /**
     * Created by the first setWeather that finds no adapter on the list. It is null until then, so
     * the switch observers and playNewsChannelLottie do nothing before the first weather arrives.
     */
    private var mCityWeatherAdapter: CocolonType? = null

    /**
     * Set through setCityWeatherBean; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cityDataBean: UserWeatherCity
    private var isVisibleToUser: Boolean = false

    fun setCityWeatherBean(cityWeatherBeanData: UserWeatherCity) {
        this.cityDataBean = cityWeatherBeanData
    }

    override fun setData(data: Any?) {
        if (data is Message) {
            // Code 1 reloads the weather. Code 6 leaves news mode, restores touch interception and
            // scrolls to the top, showing the bottom tab again only if it was explicitly hidden.
            // Code 500 stops the background animation and releases its sensor, and 600 restarts
            // both only while the background is flagged as shown. Other codes are ignored.
            when (data.what) {
                1 -> {
                    cityDataBean?.let {
                        Log.e(TAG, "ACTION_ONSHOW: ${cityDataBean.getCityName()}")
                        defaultweatherPresenter.requestWeather(cityDataBean, false)
                    }
                }
                6 -> {
                    rootView?.findViewById<CeilingRecyclerView>(R.id.weather_rc_city_weather)
                        ?.setInterceptTouchEvent(true)
                    setToolBar(false)
                    rootView?.findViewById<CeilingRecyclerView>(R.id.weather_rc_city_weather)
                        ?.smoothScrollToPosition(0)
                    if (GlobalParams.isShowButtomTab.value != null && !GlobalParams.isShowButtomTab.value!!) {
                        GlobalParams.isShowButtomTab.value = true
                    }
                }

                500 -> {
                    home_Animator_view?.stopAllAnimations(false)
                    home_Animator_view?.markSensorUnregistered()
                }
                600 -> {
                    if (isFlagWeatherBgShow) {
                        home_Animator_view?.registerSensor()
                        home_Animator_view?.resumeAnimations()
                    }
                }


            }

        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        Log.w("lpb", "isVisibleToUser:" + isVisibleToUser)
        // When the page is hidden, its list jumps to the last published shared offset, the
        // background stops and the cps show flags are reset. When the page is shown, weather is
        // requested only if the view already exists.
        if (isVisibleToUser.not()) {
            val offset = GlobalParams.positionAndOffset.value
            if (offset != null) {
                if (view?.findViewById<RecyclerView>(R.id.weather_rc_city_weather)?.layoutManager != null) {
                    (view?.findViewById<RecyclerView>(R.id.weather_rc_city_weather)?.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(offset[0], offset[1])
                }
            }
            home_Animator_view?.stopAllAnimations(isVisibleToUser)
            setCpsShowFalse()
        } else {
            view?.also {
                Log.e(TAG, "setUserVisibleHint: ${cityDataBean.getCityName()}")
                defaultweatherPresenter.requestWeather(cityDataBean, false)
            }
        }
    }

    override fun setWeather(cityWeather: CityWeather, isSuccess: Int) {
        Log.e(TAG, "setWeather: $cityWeather")
        cityWeather.cpsMap = cpsMap
        this.cityWeather = cityWeather
        requestDataType = isSuccess
        // On the first result, cards are added in a fixed order: header, upper, top ad, middle,
        // middle ad, ybhs, life, bottom ad, news. An ad card is added unless its stored date is
        // today, so an empty value or an earlier date adds it and today's date skips it. Stored
        // dates go through LocalDate.parse as ISO year-month-day text. The life and news cards
        // depend on their switches.
        if (ListUtils.isEmpty(list)) {
            Log.e(TAG, "setWeather: 3")
            list.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.headerType(), cityWeather))
            list.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.upperType(), cityWeather))
            val topAdDate = SpUtils.getString("AD_WEATHER_AD_TOP", "")
            if (TextUtils.isEmpty(topAdDate) || !DateUtils.isSameDay(LocalDate.now(), LocalDate.parse(topAdDate))) {
                list.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.adTopType(), "AD_WEATHER_AD_TOP"))
            }
            list.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.middleType(), cityWeather))
            val middleAdDate = SpUtils.getString("AD_WEATHER_AD_MIDDLE", "")
            if (TextUtils.isEmpty(middleAdDate) || !DateUtils.isSameDay(LocalDate.now(), LocalDate.parse(middleAdDate))) {
                list.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.adMiddleType(), "AD_WEATHER_AD_MIDDLE"))
            }
            list.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.ybhsType(), cityWeather))
            if (NetworkUtils2.isLifeIndexOpen()) {
                list.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.lifeType(), cityWeather))
            }
            val bottomAdDate = SpUtils.getString("AD_WEATHER_AD_BOTTOM", "")
            if (TextUtils.isEmpty(bottomAdDate) || !DateUtils.isSameDay(LocalDate.now(), LocalDate.parse(bottomAdDate))) {
                list.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.adBottomType(), "AD_WEATHER_AD_BOTTOM"))
            }
            if (NetworkUtils2.isNewsOpen()) {
                list.add(com.selritro.weather.weather.mvp.model.bean.CityWeather(CocolonType.newsType()))
            }
        } else {
            Log.e(TAG, "setWeather: 4")
            val oldWeather = list[0].cityWeather
            // Later results replace the weather on every card only if the first card had none or
            // the requestDate changed. Otherwise the cards keep their old objects, while
            // this.cityWeather still takes the new one.
            if (oldWeather == null || oldWeather.requestDate != cityWeather.requestDate) {
                list.forEach {
                    it.cityWeather = cityWeather
                }
            }
        }
        Log.e(TAG, "setWeather: 2")
        var isNight = false
        // Night is computed from the first ybhs entry's sunrise and sunset and stays false when
        // there is no entry. The flag goes to the background and into isNightRef.
        if (ListUtils.isNotEmpty(cityWeather.ybhs)) {
            isNight = SunTimeUtils.isNight(cityWeather.ybhs[0].sunrise, cityWeather.ybhs[0].sunset)
        }
        home_Animator_view?.updateWeatherIfChanged(cityWeather.wtid ?: "", isNight, userVisibleHint)
        isNightRef.element = isNight
        // The adapter, layout manager, a cache of 8 item views and disabled load-more are set up
        // once, the first time the list has no adapter.
        if (requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather).adapter == null) {
            mCityWeatherAdapter = CocolonType(list, cityDataBean)
            mCityWeatherAdapter?.setRegionCode(cityDataBean.getCityCode())
            mCityWeatherAdapter?.a(ItemClickListener<Any>(this, cityWeather, isNightRef))
            requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather).adapter = mCityWeatherAdapter
            layoutManager = SmoothScrollLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather).layoutManager = layoutManager
            requireView().findViewById<CeilingRecyclerView>(R.id.weather_rc_city_weather).setItemViewCacheSize(8)
            requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl).setEnableLoadMore(false)
        }
        // 0 ends a running refresh as successful and sets the error view type to 3. 1 sets type 1
        // and ends the refresh as failed, and 2 sets type 2 and ends it as successful. Other
        // values leave the refresh state alone.
        when (isSuccess) {
            0 -> {
                if (requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl).isRefreshing()) {
                    weatherErrorView?.setType(3)
                    requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl).finishRefresh(true)
                }
            }
            1 -> {
                weatherErrorView?.setType(1)
                requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl).finishRefresh(false)
            }
            2 -> {
                weatherErrorView?.setType(2)
                requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl).finishRefresh(true)
            }
        }
        Log.e("DefaultWeatherPresenter", "setWeather:  loadService.showSuccess()")
        loadService.showSuccess()
        requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather).adapter?.notifyDataSetChanged()
        mPresenter?.loadWeatherTrend(cityDataBean.getCityName(), cityWeather.cityLng, cityWeather.cityLat, cityDataBean.isLocationCity())
        // For a default city, the returned name and coordinates are copied into cityDataBean and
        // the weather is posted on the event bus.
        if (cityWeather.defaultCity) {
            cityDataBean.setCityName(cityWeather.cityName)
            cityDataBean.setCityLat(cityWeather.cityLat)
            cityDataBean.setCityLng(cityWeather.cityLng)
            EventBusManager.getInstance().post(cityWeather)
        }
    }


    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerCityWeatherComponent.builder()
            .appComponent(appComponent)
            .weatherModule(WeatherModule(this))
            .view(this)
            .build()
            .inject(this)
    }

    override fun showMessage(message: String) {
    }

    override fun showErrorTips(mThrow: Throwable) {
        LogUtils.debugInfo("showErrorTips mThrow" + mThrow.message)
        errorTips()
    }

    private fun startSpeakSynthesizer(speakContent: String) {
        // A prepare timer of 11 000 ms calls stopSpeak(true), which skips endPrepare. The loading
        // dialog counts a displayed rate from 0 to a random 90 to 95 over 500 ms, independent of
        // real progress. Playback starts only in fetchSpeakTokenInfo once the presenter returns a
        // token, and with no client there is no synthesizer and no token request.
        SpeakerUtils.requestPrepare((1000 * 11L)) {
            stopSpeak(true)
        }
        activity?.also {
            speakLoading = LoadingDialogHelper.showDialog(
                it,
                R.layout.weather_dialog_speak_loading, false
            ) { dialog, window ->
                speakLoading = dialog
                val tvRate = window.findViewById<TextView>(R.id.voice_load_rate)
                ValueAnimator.ofInt(0, (90..95).random())
                    .apply {
                        duration = 500
                        addUpdateListener {
                            tvRate.text = "(${it.animatedValue}%)"
                        }
                        start()
                    }
            }
        }
        speechSynthesizer = client?.createSynthesizerRequest(this)
        speechSynthesizer?.apply {
            synthesizerWeakReference = WeakReference(this)
            mPresenter?.fetchSpeakToken(speakContent)
        }
    }

    fun stopSpeak(isTimer: Boolean = false) {
        // Any exception while stopping is swallowed. isTimer true, which comes from the prepare
        // timer, skips endPrepare. Every call cancels synthesis, stops this city's playback and
        // resets the speaker to its still animation.
        try {
            if (!isTimer) {
                SpeakerUtils.endPrepare()
            }
            speechSynthesizer?.cancel()
            SpeakerUtils.stopPlayback(cityDataBean.getCityCode())
            val reference = SpeakerUtils.animationView
            if (reference?.get() != null) {
                reference.get()?.setAnimation("jingtailaba.json")

            }
            val reference1 = SpeakerUtils.animationView
            if (reference1?.get() != null) {
                reference1.get()?.setImageAssetsFolder("images/")
            }

        } catch (ex: java.lang.Exception) {
        }

    }

    override fun fetchSpeakTokenInfo(mSpeakToken: SpeakToken, content: String) {
        try {
            // An empty token shows the error toast. Otherwise the synthesizer gets the token, app
            // key and text, is set to 16000 Hz PCM at volume 100, and is started. Unless expire is
            // -1, the valid time, the request time and the token object are stored.
            if (mSpeakToken.getToken().isNotEmpty()) {
                speechSynthesizer?.setToken(mSpeakToken.getToken())
                speechSynthesizer?.setAppkey(mSpeakToken.getAppkey())
                speechSynthesizer?.setText(content)
                speechSynthesizer?.setSampleRate("16000")
                speechSynthesizer?.setFormat("pcm")
                speechSynthesizer?.setVolume(100)
                speechSynthesizer?.start()
                if (mSpeakToken.getExpire() != -1L) {
                    SpUtils.putLong("sp_voice_token_expire_second", mSpeakToken.getVaildtime())
                    SpUtils.putLong(
                        "sp_voice_token_request_time",
                        System.currentTimeMillis()
                    )
                    SpUtils.putObject("sp_voice_token_object", mSpeakToken)
                }

            } else {
                errorTips()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 通过上下文拿到数据包PackageManager
     */
    override fun getUsePackageManager(): PackageManager {
        return App.context.packageManager
    }

    /**
     * 创建一个权限请求
     */
    override fun getRxPermissions(): RxPermissions? {
        // Created lazily on first use and then reused for this fragment.
        if (mRxPermissions == null) {
            mRxPermissions = RxPermissions(this)
        }
        return mRxPermissions
    }

    override fun setError() {
        loadService?.showCallback(WeatherNetErrorPage::class.java)
    }

    override fun showTrendFail() {
        // Falls back to a stored description keyed by "sp_weather_trend_desc" plus the city name,
        // or plus nothing for the located city; a city named A reads "sp_weather_trend_descA".
        val name = if (cityDataBean.isLocationCity()) "" else cityDataBean.getCityName()
        val desc: String = SpUtils.get("sp_weather_trend_desc" + name)
        if (TextUtils.isEmpty(desc)) {
            requireView().findViewById<TextView>(R.id.trendDescTv)?.visibility = View.GONE
        } else {
            showTrendDesc(desc)
        }
    }

    override fun showWeatherTrendInfo(weatherTrendBean: WeatherTrendBean?) {
        mWeatherTrendBean = weatherTrendBean
        showTrendDesc(weatherTrendBean?.getDesc())
    }

    private fun showTrendDesc(desc: String?) {
        if (requireView().findViewById<TextView>(R.id.trendDescTv) == null){
            return
        }
        // The description appears only for the located city with non-empty text, so other cities
        // keep it hidden even when a stored one exists. A tap opens the trend page via
        // MainThreadExecutor, and is_rain_or_snow falls back to "0" when no trend bean exists.
        if (cityDataBean.isLocationCity() && !TextUtils.isEmpty(desc)){
            requireView().findViewById<TextView>(R.id.trendDescTv)?.also {
               it.visibility = View.VISIBLE
               it.text = desc
               it.isSelected = true
           }
           requireView().findViewById<TextView>(R.id.trendDescTv)?.setOnClickListener {
               MainThreadExecutor.execute(Runnable {
                   ARouter.getInstance().build("/public_weather/WeatherTrendActivity")
                       .withString("city_lng",cityWeather?.cityLng)
                       .withString("city_lat",cityWeather?.cityLat)
                       .withString("city_name",if (cityDataBean.isLocationCity()) cityWeather?.cityName else cityDataBean.getCityName())
                       .withString("is_rain_or_snow",mWeatherTrendBean?.getRssPre() ?: "0")
                       .withBoolean("is_location_city", cityDataBean.isLocationCity())
                       .navigation(activity)
               })
           }
        }else{
            requireView().findViewById<TextView>(R.id.trendDescTv)?.visibility = View.GONE
        }
    }

    override fun setWeatherViewState(actionCode: Int, cityWeather: CityWeather?) {

    }

    override fun onWeatherLoaded(weather: CityWeather) {
    }

    override fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl).finishRefresh(false)
    }

    override fun showLocationFailed() {
        // Type 2 is the same value that setWeather passes for isSuccess 2.
        weatherErrorView?.setType(2)
    }

    var home_Animator_view: HomeAnimatorView? = null

    /**
     * 语音播报
     */
    internal fun speakClick(view: View?, cityWeather: CityWeather?, isNight: Boolean) {
        val lottieAnimationView = view as LottieAnimationView
        // The low-volume warning is shown only when playback starts, not when it stops.
        var isVoicePlay = SpeakerUtils.isAudioPlaying()
        if (!isVoicePlay && checkVolume()) {
            ToastUtils.show(App.context, getString(R.string.weather_voice_too_low))
        }
        // With audio already playing, speech on every page stops first. If that playback belonged
        // to another city, a click is replayed after 600 ms to start this city's playback, at most
        // six times in a row. The counter resets when it reaches six or when the city matches.
        if (isVoicePlay) {
            val regionCode = SpeakerUtils.regionCode
            if (parentFragment is WeatherFragment) {
                (parentFragment as WeatherFragment).stopAllSpeaking()
            }
            if (cityDataBean.getCityCode() != regionCode) {
                if (performClickCount < 6) {
                    lottieAnimationView.postDelayed({
                        lottieAnimationView.performClick()
                        performClickCount++
                        LogUtils.debugInfo("stop complete and restart")
                    }, 600)
                } else {
                    performClickCount = 0
                }
            } else {
                performClickCount = 0

            }
        } else {
            // When nothing is playing, a fresh synthesis runs if the device is online and this
            // city's last finish is past the 300 limit. Failing that, this city's cached voice is
            // toggled if one exists. With no cache, a synthesis runs when online, and otherwise
            // the error toast is shown. cityWeather must be non-null on both synthesis paths.
            if (NetworkUtils.isConnected(activity) && PreferenceUtils.isExpired(LocationCacheKeys.cacheKey(cityDataBean), 300) // 网络连接
            ) {
                LogUtils.debugInfo("speakClick 网络情况${cityDataBean.getCityName()}")
                SpeakerUtils.setAnimationView(lottieAnimationView)
                val buildSpeechText = SpeakerUtils.buildSpeechText(cityDataBean, cityWeather!!, isNight)
                startSpeakSynthesizer(buildSpeechText)

            } else if (SpeakerUtils.hasCachedVoice(cityDataBean.getCityCode())) {
                LogUtils.debugInfo("speakClick 无缓存/未超过5min ${cityDataBean.getCityName()}")
                SpeakerUtils.setAnimationView(lottieAnimationView)
                context?.apply {
                    SpeakerUtils.togglePlay(cityDataBean.getCityCode())
                }
            } else {
                if (NetworkUtils.isConnected(activity)) {
                    SpeakerUtils.setAnimationView(lottieAnimationView)
                    val buildSpeechText = SpeakerUtils.buildSpeechText(cityDataBean, cityWeather!!, isNight)
                    startSpeakSynthesizer(buildSpeechText)
                } else {
                    errorTips()
                }
                LogUtils.debugInfo("speakClick 其他情况${cityDataBean.getCityName()}")
            }
        }
    }


    /**
     * Observes the refreshed cps list; null, an empty list and no network are ignored.
     */
    class CpsObserver(private val fragment: CityWeatherFragment) : Observer<List<Cps>> {
        override fun onChanged(t: List<Cps>?) {
            if (t != null && !ListUtils.isEmpty(t) && NetworkUtils2.isNetworkAvailable()) {
                val cpsList: MutableList<String> = LinkedList<String>()
                cpsList.add("cps006")
                cpsList.add("cps007")
                // Only the cps006 and cps007 keys are passed to buildCpsMap. The resulting map is
                // pushed into the current weather and the list is redrawn.
                fragment.cpsMap = NetworkUtils2.buildCpsMap(t, cpsList)
                if (fragment.cityWeather != null) {
                    fragment.cityWeather!!.cpsMap = fragment.cpsMap
                    val cityWeatherCardRv = fragment.requireView()
                        .findViewById<View?>(R.id.weather_rc_city_weather) as CeilingRecyclerView?
                    if (cityWeatherCardRv != null && cityWeatherCardRv.getAdapter() != null) {
                        cityWeatherCardRv.getAdapter()!!.notifyDataSetChanged()
                    }
                }
                // Rebuilt from scratch on each update. A key's entries are added once, and only if
                // it contains "cps007" and its value is non-empty.
                fragment.showCallBackCps.forEach { cps ->
                    cps.cpsCpsShowListener?.let { fragment.lifecycle.removeObserver(it) }
                }
                fragment.showCallBackCps.clear()
                fragment.cpsMap?.let { cpsMap ->
                    for ((key, value) in cpsMap) {
                        CollectionUtils.execute {
                            if (key.contains("cps007") && value != null && !ListUtils.isEmpty(
                                    value
                                ) && !fragment.showCallBackCps.containsAll(value)
                            ) {
                                fragment.showCallBackCps.addAll(value)
                            }
                        }
                    }
                }
                // Each kept cps007 entry gets its show listener, bound to this page's lifecycle.
                fragment.setCpsShowCallBack(fragment.showCallBackCps)
            }
        }
    }

    /**
     * Keeps the weather from when the adapter was built only as a fallback. The runnables prefer
     * fragment.cityWeather at run time, and speaking (isNightRef) is read only when the speaker
     * runnable runs.
     */
    class ItemClickListener<T>(
        private val fragment: CityWeatherFragment,
        private val weather: CityWeather,
        private val speaking: Ref.BooleanRef
    ) : DefaultAdapter.OnItemClickListener<com.selritro.weather.weather.mvp.model.bean.CityWeather> {
        class GoLiveRunnable(private val listener: ItemClickListener<*>) : Runnable {
            override fun run() {
                val fragment = listener.fragment
                val weather = fragment.cityWeather ?: listener.weather
                val cityName = fragment.cityDataBean.cityName
                fragment.goLiveWeather(weather, cityName)
            }
        }

        class SpeakRunnable(private val listener: ItemClickListener<*>, private val view: View) :
            Runnable {
            override fun run() {
                listener.fragment.speakClick(this.view, listener.fragment.cityWeather ?: listener.weather, listener.speaking.element)
            }
        }

        override fun onItemClick(view: View?, type: Int, item: com.selritro.weather.weather.mvp.model.bean.CityWeather?, index: Int) {
            // A speaker tap runs after 600 ms, and taps on the weather text views open live
            // weather. Any other tap on a CCTV card opens its video with the clicked card's URL
            // and time, either of which may be null.
            if (view!!.id == R.id.speakerIv) {
                MainThreadExecutor.post(SpeakRunnable(this, view), 600)
            } else if (view.id == R.id.weather_textview
                || view.id == R.id.weather_tv
                || view.id == R.id.weather_tv_dot
                || view.id == R.id.weather_ll
            ) {
                MainThreadExecutor.post(GoLiveRunnable(this))
            } else if (type == CocolonType.CCTV.type) {
                ARouter.getInstance().build("/public_weather/CCTVWeatherActivity")
                    .withString(
                        "CCTV_MP4_URL",
                        fragment.list[index].cityWeather?.cctv?.video_url
                    )
                    .withString("CCTV_TIME", fragment.list[index].cityWeather?.cctv?.ptime)
                    .navigation(fragment.context)
            }
        }
    }
}
