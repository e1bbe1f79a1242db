/*
 * Plays a spoken weather broadcast in a fragment. It takes the shared current weather, builds the
 * text through ListenViewModel, has the NativeNui engine synthesize it after a token request, and
 * passes the audio to a TtsPlayer while the spoken lines appear one by one in a list. initView
 * creates the player and engine; each currentWeatherLiveData emission runs loadWeatherData, which
 * registers the PlayListener and calls startSpeakPlay. startSpeakPlay either plays text the player
 * already holds or goes through fetchTtsToken, whose engine callbacks feed audio and trigger
 * playback. Lifecycle and visibility callbacks pause, restart or stop playback through the paused,
 * pendingResume, playFinished, userVisible and loadFailed flags.
 */
package com.privovan.shunxin.weather.fragment

import com.selritro.weather.weather.ad.CacheKeys
import base.weather.core.common.data.EventKeys
import com.selritro.weather.weather.ext.logEventValue as trackEvent
import app.common.platform.device.util.DateUtils2
import app.common.platform.device.util.Logger2 as Logger
import base.weather.core.common.utils.WeatherAnimUtilBean
import base.weather.core.common.utils.tts.PlayListener
import base.weather.core.common.utils.tts.TtsPlayer
import app.common.core.util.ChannelHelper
import app.core.base.model.NamedList
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.ObjectCache
import base.library.kit.store.UserProfile
import com.melrivik.baselibrary.ext.singleClick as clickWithTrigger
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.postDelayed as runDelayed
import com.melrivik.baselibrary.ext.runOnUiThread as runOnMain
import com.melrivik.baselibrary.ext.setVisible
import com.melrivik.baselibrary.ext.showToast as toast

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeTtsCallback
import com.alibaba.idst.nui.INativeTtsCallback.TtsEvent
import com.alibaba.idst.nui.NativeNui
import com.melrivik.thirdlibrary.base.AacFragment
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentWeatherPlayBinding
import com.privovan.shunxin.listen.ListenViewModel
import com.privovan.shunxin.listen.SpeakTextAdapter
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.TtsTokenBean
import com.selritro.weather.weather.net.bean.WeatherBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Random

import kotlin.math.abs

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Built through newInstance with a type argument, where TYPE_CURRENT or TYPE_DAILY decides both
 * the header texts and which weather fields are bound.
 */
class WeatherPlayFragment :
    AacFragment<ListenViewModel, FragmentWeatherPlayBinding>(R.layout.fragment_weather_play) {

    /**
     * Read from arguments in initView; values other than TYPE_CURRENT and TYPE_DAILY leave the
     * name and description texts unset.
     */
    private var type = 0 // 0 代表今日天气 1 代表未来天气

    private val listenViewModel: ListenViewModel by viewModel()
    private var layoutManager: LinearLayoutManager? = null
    private var initialized = false
    /**
     * User pause toggle; while true speakRunnable stops adding lines and startSpeakPlay refuses to
     * start.
     */
    private var paused = false
    /**
     * Mirrors setUserVisibleHint; startSpeakPlay and onPlayFinish both require it.
     */
    private var userVisible = false
    /**
     * Cleared after the first low-volume toast, so that toast appears at most once per fragment
     * instance.
     */
    private var showVolumeHint = true
    /**
     * Set when the player finishes the whole broadcast and cleared on the next onPlayStart; while
     * set, onResume and onHiddenChanged do not restart playback.
     */
    private var playFinished = false

    private var speechSource: NamedList? = null
    /**
     * Lines copied from speechSource.values in loadWeatherData; speakIndex points into this list.
     */
    private var speakTexts: MutableList<String> = mutableListOf()
    private var handler: Handler = Handler()
    private var ttsPlayer: TtsPlayer? = null // TTS 播放器对象，管理音频数据传递和播放
    private var weather: WeatherBean? = null
    private var speakAdapter: SpeakTextAdapter? = null
    /**
     * Set only inside showLoadError's posted block and cleared only by the retry button; while
     * true startSpeakPlay returns at once.
     */
    private var loadFailed = false
    /**
     * Set by resetPlayState after a stop, so the next tap on ivBg or ivPause restarts the
     * broadcast instead of toggling pause.
     */
    private var pendingResume = false
    private var nativeNui: NativeNui? = null
    /**
     * True once tts_initialize reported success; it guards re-initialization in fetchTtsToken and
     * cancel or release in stopSpeak and onDestroy.
     */
    private var ttsActive = false
    /**
     * Key from TtsPlayer.getRegionKey for the region and type; it names the player listener, the
     * fed audio and the entries in the companion like and collect maps.
     */
    private var speakId = ""

    // 逐条显示播报文本，每 1.5 秒追加一条
    private val speakRunnable = object : Runnable {
        override fun run() {
            // With three texts, postSpeakRunnable waits 1000 ms, then this run shows index 0, 1
            // and 2 at 1500 ms intervals and stops rescheduling after the last. While paused it
            // neither adds nor reschedules, so resuming depends on postSpeakRunnable.
            if (speakIndex < speakTexts.size - 1 && !paused) {
                speakIndex++
                speakAdapter?.addSpeakText(speakTexts[speakIndex])
                if (speakIndex < speakTexts.size - 1) {
                    handler.postDelayed(this, 1500)
                }
            }
        }
    }
    /**
     * -1 means no line is shown yet; resetPlayState puts it back so the next playback reveals from
     * the first line.
     */
    private var speakIndex = -1

    override fun initView() {
        initialized = true
        if (arguments != null) {
            // getInt falls back to 0, which is TYPE_CURRENT, when the key is missing.
            type = requireArguments().getInt("type", 0)
        }
        if (type == TYPE_CURRENT) {
            viewBinding.tvPlayerName.text = "@${UserProfile.getNickname()}"
            viewBinding.tvPlayerDesc.text = "卫星定位，实时查看云层变化！"
        } else if (type == TYPE_DAILY) {
            viewBinding.tvPlayerName.text = "@${UserProfile.getNickname()}"
            viewBinding.tvPlayerDesc.text = "未来天气，早知天气变化！"
        }

        speakAdapter = SpeakTextAdapter(requireContext())
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false // 禁止竖直滚动
        }
        viewBinding.recycleviewSpeak.layoutManager = layoutManager
        viewBinding.recycleviewSpeak.adapter = speakAdapter

        // 初始化 TTS 播放必要的实例
        createTtsInstances()
        // Player and engine exist before the loading view shows; the content appears only after
        // onPlayStart, or the error view after showLoadError.
        showLoading()
        prepareSpeak()
    }

    override fun initObserver() {
        super.initObserver()
        // Each emission calls loadWeatherData; weather is captured only once, so later emissions
        // rebind the same bean and try to play again.
        appViewModel().currentWeatherLiveData.safeObserve(this, Observer<CurrentWeatherBean> {
            loadWeatherData()
        })
    }

    override fun createListeners() {
        super.createListeners()
        viewBinding.ivBg.setOnClickListener {
            // After a stop, pendingResume makes this tap restart the broadcast; otherwise it
            // toggles pause for the audio, the line reveal and the background animation together.
            if (pendingResume) {
                startSpeakPlay()
                pendingResume = false
            } else {
                paused = !paused
                if (paused) {
                    ttsPlayer?.pause()
                    viewBinding.ivPause.setVisible(true)
                    viewBinding.ivContentBg.pauseAnimation()
                } else {
                    ttsPlayer?.resume()
                    postSpeakRunnable()
                    viewBinding.ivPause.setVisible(false)
                    viewBinding.ivContentBg.resumeAnimation()
                }
            }
        }

        // Same behaviour as the background tap, so either view restarts or toggles playback.
        viewBinding.ivPause.setOnClickListener {
            if (pendingResume) {
                startSpeakPlay()
                pendingResume = false
            } else {
                paused = !paused
                if (paused) {
                    ttsPlayer?.pause()
                    viewBinding.ivPause.setVisible(true)
                    viewBinding.ivContentBg.pauseAnimation()
                } else {
                    ttsPlayer?.resume()
                    postSpeakRunnable()
                    viewBinding.ivPause.setVisible(false)
                    viewBinding.ivContentBg.resumeAnimation()
                }
            }
        }

        viewBinding.llLike.clickWithTrigger(1000) {
            // This flips the stored state and applies it to the icon's selection.
            likeStates[speakId] = !(likeStates[speakId] ?: false)
            viewBinding.ivLike.setSelected(likeStates[speakId]!!)
        }

        viewBinding.llCollect.clickWithTrigger(1000) {
            // A missing key counts as not collected, so the first tap stores true; because the map
            // is in the companion, the state outlives this fragment instance.
            collectStates[speakId] = !(collectStates[speakId] ?: false)
            viewBinding.ivCollect.setSelected(collectStates[speakId]!!)
        }

        viewBinding.tvRetry.clickWithTrigger(1000) {
            // loadFailed must be cleared first, otherwise startSpeakPlay inside loadWeatherData
            // would return at once.
            loadFailed = false
            showLoading()
            loadWeatherData()
        }
    }

    private fun loadWeatherData() {
        // The broadcast is built only while weather is still null; a missing bean or an empty wt
        // leaves it null and ends in showLoadError.
        if (weather == null) {
            val currentWeather =
                (appViewModel().currentWeatherLiveData.value ?: CurrentWeatherBean()).weather ?: WeatherBean()
            if (currentWeather.wt.isNotEmpty()) {
                weather = (appViewModel().currentWeatherLiveData.value ?: CurrentWeatherBean()).weather
                speechSource = provideViewModel().buildSpeechSource(type, weather ?: WeatherBean())
                speakId = TtsPlayer.getRegionKey(
                    (weather ?: WeatherBean()).regionname,
                    type
                )
                if (likeStates.containsKey(speakId))
                    viewBinding.ivLike.setSelected(likeStates[speakId]!!)
                if (collectStates.containsKey(speakId))
                    viewBinding.ivCollect.setSelected(collectStates[speakId]!!)
                // Counts are drawn once per speakId: Random().nextInt(9500) + 500 gives 500 to
                // 9999, so a draw of 1234 shows 1734, and the stored value is reused on later
                // loads.
                if (likeCounts.containsKey(speakId)) {
                    viewBinding.tvLike.text = likeCounts[speakId].toString()
                } else {
                    val count = Random().nextInt(9500) + 500
                    likeCounts[speakId] = count
                    viewBinding.tvLike.text = count.toString()
                }
                if (collectCounts.containsKey(speakId)) {
                    viewBinding.tvCollect.text = collectCounts[speakId].toString()
                } else {
                    val count = Random().nextInt(9500) + 500
                    collectCounts[speakId] = count
                    viewBinding.tvCollect.text = count.toString()
                }
                // When values is null, speakTexts keeps whatever it held before.
                if (speechSource!!.values != null) {
                    speakTexts.clear()
                    speakTexts.addAll(speechSource!!.values!!)
                }
                // The listener is registered under speakId, and its callbacks drive this
                // fragment's loading, content and reset states.
                ttsPlayer?.setListener(speakId, object : PlayListener {
                    override fun onPlayStart() {
                        Logger.info(LOG_TAG, "onPlayStart called $type")
                        playFinished = false
                        pendingResume = false
                        showContentView()
                        postSpeakRunnable()
                        // Checked on every start, but showVolumeHint limits the toast to the first
                        // quiet start.
                        if (showVolumeHint && isVolumeLow()) {
                            toast(getString(R.string.weather_voice_too_low))
                            showVolumeHint = false
                        }
                    }

                    override fun onPlayError() {
                        Logger.info(LOG_TAG, "onPlayError called $type")
                        showLoadError()
                    }

                    override fun onPlayStop() {
                        Logger.info(LOG_TAG, "onPlayStop called $type")
                        resetPlayState()
                    }

                    override fun onPlayFinish() {
                        Logger.info(LOG_TAG, "onPlayFinish called $type")
                        playFinished = true
                        // When the page is not visible only playFinished is recorded, so the
                        // resume paths stay silent.
                        if (!userVisible) {
                            return
                        }
                        // Inside ListenWeatherFragment, finishing moves the parent to its next
                        // page and records a listen event for this type.
                        if (parentFragment is ListenWeatherFragment) {
                            (parentFragment as ListenWeatherFragment).showNextPage()
                            startPlayFromParent()
                        }
                    }

                })
                Logger.info(LOG_TAG, "addOnSpeakListener $type")
            }
        }
        // Runs on every call, including later emissions after weather was already captured.
        if (weather != null) {
            bindWeatherViews()
            startSpeakPlay()
        } else {
            showLoadError()
        }
    }

    // 初始化 TTS 引擎的函数
    private fun initTtsEngine(param: String): Int {
        // Initializes the engine with the JSON from fetchTtsToken and registers the callbacks,
        // then sets sample rate, voice, subtitles and volume; returns 0 when nativeNui is null.
        val ret = nativeNui?.tts_initialize(object : INativeTtsCallback {
            // 引擎回调事件，包括开始/语音合成完成/错误/取消等
            override fun onTtsEventCallback(
                ttsEvent: TtsEvent?,
                taskId: String?,
                retCode: Int
            ) {
                Logger.info(
                    LOG_TAG,
                    "onTtsEventCallback: " + ttsEvent?.name + "   " + retCode
                )
                when (ttsEvent) {
                    TtsEvent.TTS_EVENT_START -> {}
                    TtsEvent.TTS_EVENT_END -> {
                        // When synthesis ends, the player receives the texts for speakId and plays
                        // with the application context; nothing happens without an activity or
                        // while it is finishing.
                        if (activity != null) {
                            if (activity?.isFinishing == true) {
                                return
                            }
                            ttsPlayer?.onTextEnd(speakId, speakTexts)
                            ttsPlayer?.play(
                                AppContextHolder.getApp(),
                                speakId
                            )
                        }
                    }

                    TtsEvent.TTS_EVENT_CANCEL -> {}
                    TtsEvent.TTS_EVENT_ERROR -> {
                        when (retCode) {
                            // On this code the engine is marked inactive, so the next
                            // fetchTtsToken initializes it again. The cached token is also
                            // cleared.
                            144003 -> {
                                ttsActive = false
                                // 清除缓存的键
                                ObjectCache.remove(CacheKeys.ttsToken())
                            }

                            else -> {}
                        }
                        // Every error code, not only 144003, ends in the error view, which also
                        // blocks startSpeakPlay until retry.
                        showLoadError()
                    }

                    else -> {}
                }
            }

            // 数据回调，将合成的音频数据交给播放器
            override fun onTtsDataCallback(info: String?, infoLen: Int, data: ByteArray?) {
                Logger.info(LOG_TAG, "onTtsDataCallback")
                // Null or empty chunks are dropped; the others go to the player under the current
                // speakId.
                if (data != null && data.isNotEmpty()) {
                    ttsPlayer?.feedData(data, speakId)
                }
            }

            // 音量回调
            override fun onTtsVolCallback(vol: Int) {
                Logger.info(LOG_TAG, "onTtsVolCallback")
            }
        }, param, Constants.LogLevel.LOG_LEVEL_VERBOSE, false)
        // These parameters are set after tts_initialize returns, whatever its result.
        nativeNui?.setparamTts("sample_rate", "16000")
        nativeNui?.setparamTts("font_name", "siqi")
        nativeNui?.setparamTts("enable_subtitle", "1")
        nativeNui?.setparamTts("volume", "2.0")
        return ret ?: 0
    }

    // 拉取Token的函数
    private fun fetchTtsToken(text: String) {
        // Shows loading, then asks the view model for a token; a null bean or an empty token shows
        // the error view instead.
        showLoading()
        provideViewModel().requestTtsToken { bean: TtsTokenBean? ->
            if ((bean ?: TtsTokenBean()).token.isNotEmpty()) {
                // The coroutine starts on IO, but all engine work is posted back to the main
                // thread through runOnMain and is skipped once the fragment has no context.
                lifecycleScope.launch(Dispatchers.IO) {
                    if (context != null) {
                        runOnMain {
                            // The engine is initialized only while ttsActive is false; error
                            // 144003 resets it, so the next call re-initializes with a fresh
                            // token.
                            if (!ttsActive) {
                                // 拷贝模型文件
                                CommonUtils.copyAssetsData(context)
                                val accessToken = (bean ?: TtsTokenBean()).token
                                val object1 = JSONObject()
                                object1.put("app_key", (bean ?: TtsTokenBean()).appkey)
                                object1.put("token", accessToken)
                                object1.put(
                                    "device_id",
                                    ChannelHelper.getDeviceId()
                                )
                                object1.put(
                                    "url",
                                    "wss://nls-gateway.cn-shanghai.aliyuncs.com/ws/v1"
                                )
                                object1.put("workspace", CommonUtils.getModelPath(context))
                                object1.put("mode_type", "2")
                                val str = object1.toString()
                                if (initTtsEngine(str) == Constants.NuiResultCode.SUCCESS) {
                                    ttsActive = true
                                }
                            }
                            // Starts synthesis of text; audio arrives in onTtsDataCallback and
                            // completion in TTS_EVENT_END.
                            nativeNui?.startTts("1", "", text)
                        }
                    }
                }
            } else {
                showLoadError()
            }
        }
    }

    /**
     * 创建播放器和 nui 实例
     */
    private fun createTtsInstances() {
        // An exception from either constructor shows the error view; ttsPlayer may then be set
        // while nativeNui stays null, which the ?. calls elsewhere allow.
        try {
            ttsPlayer = TtsPlayer()
            nativeNui = NativeNui(Constants.ModeType.MODE_TTS)
        } catch (e: Exception) {
            showLoadError()
        }
    }

    private fun resetPlayState() {
        // Clearing the shown lines and speakIndex makes the next playback reveal text from the
        // start; pendingResume routes the next tap to a restart.
        paused = false
        pendingResume = true
        viewBinding.ivPause.setVisible(true)
        handler.removeCallbacks(speakRunnable)
        speakAdapter?.clearSpeakTexts()
        speakIndex = -1
    }

    override fun onStop() {
        super.onStop()
        Logger.info(LOG_TAG, "fragment onStop $type")
        // Pausing here does not set paused, so onResume can restart through startSpeakPlay.
        pauseSpeakPlay()
    }

    override fun onPause() {
        super.onPause()
        Logger.info(LOG_TAG, "fragment onPause $type")
        pauseSpeakPlay()
    }

    override fun onDestroy() {
        // The runnable is removed before teardown so it cannot touch the adapter later; the engine
        // is released only if it was initialized.
        handler.removeCallbacks(speakRunnable)
        ttsPlayer?.stop()
        if (ttsActive) {
            nativeNui?.cancelTts("")
            nativeNui?.tts_release()
            ttsActive = false
        }
        super.onDestroy()
    }

    override fun onResume() {
        Logger.info(LOG_TAG, "fragment onResume $type")
        super.onResume()
        // A finished broadcast is not replayed on resume; only a later onPlayStart clears
        // playFinished.
        if (!playFinished) {
            startSpeakPlay()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Logger.info(LOG_TAG, "fragment onHiddenChanged $hidden $type")
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (!playFinished) {
                startSpeakPlay()
            }
        } else {
            pauseSpeakPlay()
        }
    }

    /**
     * Pages becoming visible start playing; pages leaving view are stopped and reset, not just
     * paused.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Logger.info(LOG_TAG, "fragment setUserVisibleHint $isVisibleToUser $type")
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (isVisibleToUser) {
            startSpeakPlay()
            prepareSpeak()
        } else {
            stopSpeak()
        }
    }

    private fun bindWeatherViews() {
        val bean = weather ?: WeatherBean()
        // Daily pages use the default animation; current pages pick one from the weather id.
        if (type == TYPE_DAILY) {
            viewBinding.ivContentBg.setAnimation(WeatherAnimUtilBean.getDefaultAnimation())
        } else {
            viewBinding.ivContentBg.setAnimation(WeatherAnimUtilBean.getWeatherAnimation(bean.wtid))
        }
        viewBinding.ivContentBg.imageAssetsFolder = "speak/"
        viewBinding.ivWeatherIcon.setImageResource(WeatherAnimUtilBean.getWeatherIconRes(bean.wtid))
        viewBinding.ivWeatherIcon2.setImageResource(WeatherAnimUtilBean.getWeatherIconRes(bean.wtid))
        viewBinding.tvWind.text = "${bean.wdir} ${bean.ws}"
        if (type == TYPE_CURRENT) {
            viewBinding.llTemp.setVisible(true)
            viewBinding.llTemp2.setVisible(false)
            viewBinding.tvAir.setVisible(true)
            viewBinding.temp.text = weather?.tc
            viewBinding.tvWeather.text = weather?.wt
            viewBinding.ivLeaf.setImageResource(
                WeatherAnimUtilBean.getAqiIconRes(bean.aqiLevel)
            )
            viewBinding.tvAir.text = " ${bean.aqi} ${bean.aqiLevel}"
            if (bean.aqi.isEmpty() || bean.aqi == "0") {
                viewBinding.llAir.setVisible(false)
            }
        } else if (type == TYPE_DAILY) {
            viewBinding.llTemp.setVisible(false)
            viewBinding.llTemp2.setVisible(true)
            viewBinding.llAir.setVisible(false)
            // By day the temperatures are tomorrow's day and night, e.g. tcd 25 and tcn 18 give
            // 25-18°; at night they span tonight's forecast at index 1 and the next day at index
            // 2.
            if (provideViewModel().isDayTime(bean)) {
                viewBinding.temp2.text = "${forecastAt(bean, 1).tcd}-${forecastAt(bean, 1).tcn}°"
                viewBinding.tvWeather.text = provideViewModel().buildWeatherText(
                    forecastAt(bean, 1).wtd,
                    forecastAt(bean, 1).wtn
                )
            } else {
                viewBinding.temp2.text = "${forecastAt(bean, 1).tcn}-${forecastAt(bean, 2).tcd}°"
                viewBinding.tvWeather.text = provideViewModel().buildWeatherText(
                    forecastAt(bean, 1).wtn,
                    forecastAt(bean, 2).wtd
                )
            }
        }
        // abs makes a forecast time in the future age the same way as one in the past; a missing
        // homeDetail falls back to an empty bean's fct.
        val diff = abs(
            System.currentTimeMillis() - DateUtils2.parseToMillis(
                (bean.homeDetail ?: WeatherBean.HomeDetailBean()).fct, "yyyy-MM-dd HH:mm:ss"
            )
        )
        // 2 days is 172,800,000 ms, so a forecast issued 30 hours ago (108,000,000 ms) shows the
        // one-day-ago text and one from 3 hours ago shows its HH:mm time.
        if (diff >= 2 * 24 * 3600 * 1000) {
            viewBinding.tvPublishTime.text = "数据已过期"
        } else if (diff >= 1 * 24 * 3600 * 1000) {
            viewBinding.tvPublishTime.text = "一天前发布"
        } else {
            viewBinding.tvPublishTime.text = "${
                DateUtils2.formatMillis(
                    DateUtils2.parseToMillis(
                        (bean.homeDetail ?: WeatherBean.HomeDetailBean()).fct
                    ), "HH:mm"
                )
            }发布"
        }
    }

    // 取第 index 天的预报，不存在时返回空对象
    private fun forecastAt(bean: WeatherBean, index: Int): WeatherBean.YbdsBean {
        val ybds = bean.ybds
        // With two entries and index 2, size - 1 is 1, which is less than 2, so an empty YbdsBean
        // comes back and its fields print as their defaults.
        return if (ybds.orEmptyList().isNotEmpty() && ybds.orEmptyList().size - 1 >= index) {
            ybds?.get(index) as WeatherBean.YbdsBean
        } else {
            WeatherBean.YbdsBean()
        }
    }

    private fun pauseSpeakPlay() {
        Logger.info(LOG_TAG, "pauseSpeakPlay called $type")
        // The animation is cancelled, not paused; startSpeakPlay starts it again 1500 ms after
        // playing.
        viewBinding.ivContentBg.cancelAnimation()
        ttsPlayer?.pause()
        handler.removeCallbacks(speakRunnable)
        viewBinding.ivPause.setVisible(true)
    }

    private fun startSpeakPlay() {
        Logger.info(LOG_TAG, "startSpeakPlay called $type")
        if (loadFailed) {
            Logger.info(LOG_TAG, "当前处于加载失败状态")
            return
        }
        // Every condition must hold, so a call during loading, while hidden, before resume or
        // while paused only logs.
        if (weather == null || !isVisible || !isResumed || paused || !userVisible) {
            Logger.info(LOG_TAG, "play fail: $isVisible & $isResumed & $paused & $userVisible")
            return
        }
        viewBinding.ivPause.setVisible(false)
        // When the player already holds this key's texts it plays them directly; otherwise the
        // name of speechSource is sent for synthesis, which needs a token first.
        if (ttsPlayer?.hasSpeakTexts(speakId, speakTexts) == true) {
            ttsPlayer?.play(requireContext(), speakId)
        } else {
            fetchTtsToken(speechSource!!.name)
        }
        // The background animation starts 1500 ms later and only if it is not already running.
        runDelayed(1500) {
            runOnMain {
                if (!viewBinding.ivContentBg.isAnimating) {
                    viewBinding.ivContentBg.playAnimation()
                }
            }
        }
    }

    private fun prepareSpeak() {}

    /**
     * Returns when not added because the steps below use viewBinding; the engine is cancelled only
     * if it was initialized.
     */
    fun stopSpeak() {
        if (!isAdded) {
            return
        }
        Logger.info(LOG_TAG, "stopSpeak called $type")
        runOnMain {
            if (ttsActive) {
                nativeNui?.cancelTts("")
            }
            ttsPlayer?.stop()
            resetPlayState()
            viewBinding.ivContentBg.pauseAnimation()
        }
    }

    /**
     * Low means below 20% of the music stream's maximum: with a maximum of 15 the limit is 3.0, so
     * volume 2 is low and 3 is not.
     */
    private fun isVolumeLow(): Boolean {
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        return curVol < maxVol * 0.2
    }

    private fun postSpeakRunnable() {
        // Removing first keeps only one pending reveal, so repeated resumes do not speed up the
        // lines.
        handler.removeCallbacks(speakRunnable)
        handler.postDelayed(speakRunnable, 1000)
    }

    private fun showLoading() {
        runOnMain {
            viewBinding.llLoading.setVisible(true)
            viewBinding.loading.playAnimation()
            viewBinding.ivPause.setVisible(false)
            viewBinding.llLoadError.setVisible(false)
        }
    }

    private fun showContentView() {
        runOnMain {
            viewBinding.loading.pauseAnimation()
            viewBinding.llLoading.setVisible(false)
            viewBinding.rlContentLayout.setVisible(true)
        }
    }

    /**
     * Posted through the view so engine and network callbacks may call it off the main thread;
     * loadFailed is set inside the post, not at call time.
     */
    private fun showLoadError() {
        viewBinding.llLoadError.post {
            loadFailed = true
            viewBinding.llLoadError.setVisible(true)
            viewBinding.loading.pauseAnimation()
            viewBinding.llLoading.setVisible(false)
            viewBinding.rlContentLayout.setVisible(false)
            viewBinding.ivPause.setVisible(false)
        }
    }

    /**
     * Only records a listen analytics event, choosing the today or future value by type.
     */
    private fun startPlayFromParent() {
        if (type == TYPE_CURRENT) {
            trackEvent(
                EventKeys.Listen.getEventId(),
                value = EventKeys.Listen.getTodayValue()
            )
        } else if (type == TYPE_DAILY) {
            trackEvent(
                EventKeys.Listen.getEventId(),
                value = EventKeys.Listen.getFutureValue()
            )
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWeatherPlayBinding {
        return FragmentWeatherPlayBinding.inflate(inflater, container, false)
    }

    override fun provideViewModel(): ListenViewModel {
        return listenViewModel
    }

    /**
     * The maps below are shared by every instance and kept only in memory for the process's life.
     */
    companion object {

        const val LOG_TAG = "VoicePlay"

        const val TYPE_CURRENT = 0
        const val TYPE_DAILY = 1

        // 点赞
        var likeCounts: MutableMap<String, Int> = mutableMapOf()
        var likeStates: MutableMap<String, Boolean> = mutableMapOf()

        // 收藏
        var collectCounts: MutableMap<String, Int> = mutableMapOf()
        var collectStates: MutableMap<String, Boolean> = mutableMapOf()

        /**
         * The type goes into arguments under "type", where initView reads it.
         */
        fun newInstance(type: Int): WeatherPlayFragment {
            val fragment = WeatherPlayFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
