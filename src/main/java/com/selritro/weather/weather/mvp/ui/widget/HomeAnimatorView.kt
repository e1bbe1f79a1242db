/*
 * Shows the home weather scene as two stacked layers, rl_one and rl_two, and shifts the layer on
 * show as the device tilts. A weather update runs updateWeatherIfChanged, then updateWeather, then
 * switchLayer, which paints the hidden layer through applyWeatherBackground or
 * applyWeatherBackgroundTwo and their Lottie helpers, then cross-fades the two. The field
 * isFrontLayer records which layer is on show. Both the weather methods and the orientation
 * listener read it, so sensor offsets always land on the visible views. initView must set maxShift
 * and angleScale before it calls registerSensor, because the listener divides by angleScale.
 * lastWeatherCode, lastFlag and rainLottieId carry state between calls.
 */
package com.selritro.weather.weather.mvp.ui.widget

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.selritro.module_weather.R
import com.selritro.weather.weather.utils.DisplayUtil

import e.y.a.b.e.NetworkUtils2
import com.selritro.weather.weather.utils.ConstantWeather
import com.selritro.weather.weather.utils.WeatherLayerAnimator
import com.selritro.weather.weather.utils.WeatherFormatUtils

import java.math.BigDecimal

import com.selritro.weather.information.widget.DensityUtils as AutoSizeUtils

/**
 * Holds two copies of the scene: rl_one with weather_bg, iv_qianjin, image_yun_qian, image_yun_hou
 * and image_yu, and rl_two with the same ids ending in _two; every method picks one set by
 * isFrontLayer.
 */
class HomeAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null when registerSensor returns early, so markSensorUnregistered then has no listener
     * to remove.
     */
    private var sensorManager: SensorManager? = null

    private var sensor: Sensor? = null
    /**
     * Rain animation id from the latest applyWeatherLottie or applyWeatherLottieTwo call, shared
     * by both layers; stopAllAnimations and resumeAnimations touch the rain views only when it is
     * non-empty.
     */
    private var rainLottieId: String = ""

    // 记录上一次的天气状态
    private var lastWeatherCode: String = ""
    /**
     * isNight from the last updateWeather; updateWeatherIfChanged compares it with the new value
     * to decide whether an unchanged code still needs a layer switch.
     */
    private var lastFlag: Boolean = false

    var roll = 0
    var mTranslationX = 0f
    /**
     * Starts at 300, which the listener treats as "no pitch reading yet": the first event that
     * finds this value records firstY and the pitch window.
     */
    var pitch = 300
    var mTranslationY = 0f
    /**
     * minValue and maxValue bound the accepted pitch to firstY - 45 .. firstY + 45; readings
     * outside that window are dropped.
     */
    var minValue = 0
    var maxValue = 0
    var firstY = 0
    /**
     * Largest translation in either direction; the foreground image moves up to this much and the
     * cloud Lottie views up to half of it.
     */
    private var maxShift = 0
    /**
     * Holds 45 as a BigDecimal, the divisor that turns an angle into a fraction of maxShift;
     * lateinit, so it must be set before any sensor event arrives.
     */
    private lateinit var angleScale: BigDecimal
    /**
     * True while rl_one is the layer on show; switchLayer flips it on every update after the
     * first.
     */
    private var isFrontLayer = true

    private val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            if (sensorEvent.accuracy != 0) { // 如果陀螺仪的精度为零，不接受修改值。
                val type = sensorEvent.sensor.type
                when (type) {
                    Sensor.TYPE_ORIENTATION -> {
                        if (ConstantWeather.unRegister) {
                            return
                        }
                        // Example with maxShift 60: roll 30 gives 30 / 45 = 0.67 after HALF_UP
                        // rounding to two places, times 60 = 40.2, negated to -40.2. A roll
                        // outside -45..45 leaves translationX where it was last set.
                        this@HomeAnimatorView.roll =
                            sensorEvent.values[SensorManager.DATA_Z].toInt()
                        if (roll in -45..45) {
                            this@HomeAnimatorView.mTranslationX =
                                -(BigDecimal(roll.toDouble().toString()).divide(
                                    angleScale,
                                    2,
                                    BigDecimal.ROUND_HALF_UP
                                ).toDouble() * maxShift).toFloat()
                            if (this@HomeAnimatorView.mTranslationX > maxShift) {
                                this@HomeAnimatorView.mTranslationX = maxShift.toFloat()
                            } else if (this@HomeAnimatorView.mTranslationX < -maxShift) {
                                this@HomeAnimatorView.mTranslationX = -maxShift.toFloat()
                            }
                            // Only the layer on show is moved. The foreground image takes the full
                            // offset and the clouds take half, so near and far parts shift by
                            // different amounts.
                            if (!isFrontLayer) { // 第二个层执行动画
                                findViewById<ImageView>(R.id.iv_qianjin_two)?.translationX =
                                    this@HomeAnimatorView.mTranslationX
                                findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.translationX =
                                    this@HomeAnimatorView.mTranslationX / 2
                                findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.translationX =
                                    this@HomeAnimatorView.mTranslationX / 2
                            } else {
                                // 第一个层执行动画
                                findViewById<ImageView>(R.id.iv_qianjin)?.translationX =
                                    this@HomeAnimatorView.mTranslationX
                                findViewById<LottieAnimationView>(R.id.image_yun_qian)?.translationX =
                                    this@HomeAnimatorView.mTranslationX / 2
                                findViewById<LottieAnimationView>(R.id.image_yun_hou)?.translationX =
                                    this@HomeAnimatorView.mTranslationX / 2
                            }

                        }

                        // 首次记录Pitch方向的值，设置最大视移范围
                        if (pitch == 300) {
                            // Runs only while pitch still holds 300; the next line overwrites
                            // pitch, so the window is fixed by the first reading unless pitch is
                            // set back to 300 from outside.
                            firstY = sensorEvent.values[SensorManager.DATA_Y].toInt()
                            minValue = firstY - 45
                            maxValue = firstY + 45
                        }
                        pitch = sensorEvent.values[SensorManager.DATA_Y].toInt()
                        // An out-of-window reading returns before the Y update, so translationY
                        // keeps its last value; the roll-based X offset above has already been
                        // applied.
                        if (pitch !in minValue..maxValue) return

                        // Example with firstY 10 (window -35..55) and maxShift 60: pitch 30 gives
                        // (30 - 55) / 45 = -0.56, times 60 = -33.6, plus 60 = 26.4, negated to
                        // -26.4. Pitch 55 gives -60, and pitch 11 gives -0.98, which yields -1.2.
                        if (pitch > firstY) {
                            mTranslationY =
                                -(maxShift.toFloat() + ((BigDecimal((pitch - maxValue).toDouble().toString()).divide(
                                    angleScale,
                                    2,
                                    BigDecimal.ROUND_HALF_UP
                                )).toDouble() * maxShift).toFloat())
                        } else {
                            // At or below firstY the offset is proportional to the distance from
                            // firstY: pitch -5 gives -15 / 45 = -0.33, times 60 = -19.8, negated
                            // to 19.8; pitch equal to firstY gives 0.
                            mTranslationY =
                                -((BigDecimal((pitch - firstY).toDouble().toString()).divide(
                                    angleScale,
                                    2,
                                    BigDecimal.ROUND_HALF_UP
                                )).toDouble() * maxShift).toFloat()
                        }

                        // Clamps the result to plus or minus maxShift before it is applied to the
                        // views.
                        if (mTranslationY > maxShift) {
                            mTranslationY = maxShift.toFloat()
                        } else if (mTranslationY < -maxShift) {
                            mTranslationY = -maxShift.toFloat()
                        }

                        if (isFrontLayer) {
                            findViewById<ImageView>(R.id.iv_qianjin)?.translationY = mTranslationY
                            findViewById<LottieAnimationView>(R.id.image_yun_qian)?.translationY =
                                mTranslationY / 2
                            findViewById<LottieAnimationView>(R.id.image_yun_hou)?.translationY =
                                mTranslationY / 2
                        } else {
                            findViewById<ImageView>(R.id.iv_qianjin_two)?.translationY = mTranslationY
                            findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.translationY =
                                mTranslationY / 2
                            findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.translationY =
                                mTranslationY / 2
                        }
                    }
                    else -> {

                    }
                }
            }

        }

        // Accuracy changes are not tracked here; each event's own accuracy is checked in
        // onSensorChanged instead.
        override fun onAccuracyChanged(
            sensor: Sensor?,
            i: Int
        ) {
        }
    }

    init {
        // 分层移动（前层移动距离大于后层）
        initView(attrs)
    }

    /**
     * Always switches layers. lastWeatherCode is written only after switchLayer, so on the first
     * call switchLayer still sees it empty and takes its first-weather branch.
     */
    fun updateWeather(code: String, isNight: Boolean, isUserSelectNight: Boolean) {
        // 切换图层（前景层和背景层的天气都更新）
        switchLayer(code, isNight, isUserSelectNight)
        // 更新记录的天气状态
        lastWeatherCode = code
        lastFlag = isNight
    }

    // 切换图层动画（淡入淡出效果）
    fun switchLayer(code: String, isNight: Boolean, isUserSelectNight: Boolean) {
        // Only updateWeather writes lastWeatherCode, so calling switchLayer directly without a
        // prior updateWeather keeps taking this branch. This branch paints rl_one and leaves
        // isFrontLayer true.
        if (TextUtils.isEmpty(lastWeatherCode)) {
            // 第一次天气则只作用于前景图
            applyWeatherBackground(code, isNight, isUserSelectNight)
            // 淡入前景层
            WeatherLayerAnimator.switchLayers(
                findViewById(R.id.rl_one),
                findViewById(R.id.rl_two)
            )
        } else {
            if (isFrontLayer) {
                // The flag is flipped before painting rl_two, so sensor events from now on move
                // the _two views. The front clouds are paused because their layer is fading out.
                isFrontLayer = false
                // 停掉正在播放的动画
                val qianjinLottie = findViewById<LottieAnimationView>(R.id.image_yun_qian)
                qianjinLottie?.pauseAnimation()
                val houjinLottie = findViewById<LottieAnimationView>(R.id.image_yun_hou)
                houjinLottie?.pauseAnimation()

                applyWeatherBackgroundTwo(code, isNight, isUserSelectNight)
                // 淡入后景层
                val behindLayer = findViewById<RelativeLayout>(R.id.rl_two)
                // rl_two is made visible before rl_one fades, so the new weather is already
                // underneath during the fade.
                behindLayer.visibility = View.VISIBLE
                WeatherLayerAnimator.fadeOut(
                    findViewById(R.id.rl_one)
                )
            } else {
                // Mirror of the branch above: the back clouds are paused, rl_one is repainted and
                // made visible, and switchLayers brings it forward.
                isFrontLayer = true
                // 停掉正在播放的动画
                val qianjinLottie = findViewById<LottieAnimationView>(R.id.image_yun_qian_two)
                qianjinLottie?.pauseAnimation()
                val houjinLottie = findViewById<LottieAnimationView>(R.id.image_yun_hou_two)
                houjinLottie?.pauseAnimation()
                applyWeatherBackground(code, isNight, isUserSelectNight)
                // 淡入前景层
                val frontLayer = findViewById<RelativeLayout>(R.id.rl_one)
                frontLayer.visibility = View.VISIBLE
                WeatherLayerAnimator.switchLayers(
                    findViewById(R.id.rl_one),
                    findViewById(R.id.rl_two)
                )
            }
        }
    }

    /**
     * Inflates the layout into this view. Only the two front cloud views get a software layer;
     * their _two counterparts keep the default layer type.
     */
    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_home_animator, this)
        findViewById<LottieAnimationView>(R.id.image_yun_hou).setLayerType(
            LAYER_TYPE_SOFTWARE,
            null
        )
        findViewById<LottieAnimationView>(R.id.image_yun_qian).setLayerType(
            LAYER_TYPE_SOFTWARE,
            null
        )
        // maxShift is the value AutoSizeUtils.dip2px returns for 20f. It and angleScale are set
        // here, ahead of registerSensor, because the listener reads both.
        maxShift = AutoSizeUtils.dip2px(context, 10 * 2f)
        angleScale = BigDecimal(45.toDouble().toString())
        registerSensor()
    }

    /**
     * Paints rl_two for the given code: background and foreground resources come from
     * WeatherFormatUtils using NetworkUtils2.convertCode(code) and isNight. isFirst true lets the
     * Lottie helper load new compositions.
     */
    private fun applyWeatherBackgroundTwo(code: String, isNight: Boolean, isUserSelectNight: Boolean) {
        val bgResId = WeatherFormatUtils.getBackgroundRes(NetworkUtils2.convertCode(code), isNight)
        val homeBgView = findViewById<ImageView>(R.id.weather_bg_two)
        homeBgView.setBackgroundResource(bgResId)

        // 应用天气动画
        applyWeatherLottieTwo(code, isNight, true, isUserSelectNight)

        // 应用天气背景
        val qianJinResId = WeatherFormatUtils.getForegroundRes(NetworkUtils2.convertCode(code), isNight)
        val qianJinView = findViewById<ImageView>(R.id.iv_qianjin_two)
        qianJinView.setBackgroundResource(qianJinResId)
    }

    /**
     * 更新天气（如果与当前状态不同）
     * @param code 天气代码
     * @param isNight 是否为夜间
     */
    fun updateWeatherIfChanged(code: String, isNight: Boolean, isUserSelectNight: Boolean) {
        // Three cases: a new code runs a full updateWeather; the same code with the same isNight
        // refreshes only the visible layer's Lottie views with isFirst false, so no composition is
        // loaded and views are only shown, hidden or resumed; the same code with a changed isNight
        // runs a full updateWeather.
        if (code != lastWeatherCode) {
            updateWeather(code, isNight, isUserSelectNight)
        } else {
            // 天气相同时，只更新动画状态，不切换图层
            if (lastFlag == isNight) {
            if (!isFrontLayer) {
                applyWeatherLottieTwo(code, isNight, false, isUserSelectNight)
            } else {
                applyWeatherLottie(code, isNight, false, isUserSelectNight)
            }
            } else {
                updateWeather(code, isNight, isUserSelectNight)
            }
        }
    }

    /**
     * Shows, hides, loads and starts the rl_two cloud and rain animations from the bean that
     * WeatherFormatUtils.getLottieBean returns for the converted code and isNight.
     */
    private fun applyWeatherLottieTwo(
        code: String,
        isNight: Boolean,
        isFirst: Boolean,
        isUserSelectNight: Boolean
    ) {
        // 应用天气动画
        var lottieBean = WeatherFormatUtils.getLottieBean(NetworkUtils2.convertCode(code), isNight)
        // A null bean leaves the cloud views exactly as they were; the rain step below still runs.
        if (lottieBean != null) {
            if (lottieBean.hasLottie) {
                if (lottieBean.hasTwoLottie) {
                    findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.visibility =
                        View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.visibility =
                        View.VISIBLE
                    // A view that is already animating is left alone. With isFirst false, a
                    // stopped view keeps its previous composition and is only resumed.
                    if (!TextUtils.isEmpty(lottieBean.houjinLottieId)) {
                        // 如果动画已在播放，则不重新设置
                        if (!findViewById<LottieAnimationView>(R.id.image_yun_hou_two).isAnimating) {
                            if (isFirst) {
                                findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.setAnimation(
                                    lottieBean.houjinLottieId
                                )
                            }
                            // Playback starts only when isUserSelectNight is true; otherwise the
                            // composition is set but the view stays paused.
                            if (isUserSelectNight) {
                                findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.resumeAnimation()
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(lottieBean.qianjinLottieId)) {
                        // 如果动画已在播放，则不重新设置
                        if (!findViewById<LottieAnimationView>(R.id.image_yun_qian_two).isAnimating) {
                            if (isFirst) {
                                findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.setAnimation(
                                    lottieBean.qianjinLottieId
                                )
                            }
                            if (isUserSelectNight) {
                                findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.resumeAnimation()
                            }
                        }
                    }
                } else {
                    // With one animation only, the near cloud view is used. The far one is hidden
                    // but not paused.
                    findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.visibility =
                        View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.visibility =
                        View.GONE
                    if (!TextUtils.isEmpty(lottieBean.qianjinLottieId)) {
                        if (!findViewById<LottieAnimationView>(R.id.image_yun_qian_two).isAnimating) {
                            if (isFirst) {
                                findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.setAnimation(
                                    lottieBean.qianjinLottieId
                                )
                            }
                            if (isUserSelectNight) {
                                findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.resumeAnimation()
                            }
                        }
                    }
                }
            } else {
                // A bean without animations hides and pauses both cloud views.
                findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.visibility =
                    View.GONE
                findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.pauseAnimation()
                findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.pauseAnimation()
            }
        }
        // Overwrites the shared rainLottieId, so this also decides what stopAllAnimations and
        // resumeAnimations do with the rain views of both layers.
        rainLottieId = WeatherFormatUtils.getRainLottieId(NetworkUtils2.convertCode(code))
        if (!TextUtils.isEmpty(rainLottieId)) {
            findViewById<LottieAnimationView>(R.id.image_yu_two)?.visibility = View.VISIBLE
            if (!findViewById<LottieAnimationView>(R.id.image_yu_two).isAnimating) {
                if (isFirst) {
                    findViewById<LottieAnimationView>(R.id.image_yu_two)?.setAnimation(
                        rainLottieId
                    )
                }
                if (isUserSelectNight) {
                    findViewById<LottieAnimationView>(R.id.image_yu_two)?.resumeAnimation()
                }
            }
        } else {
            // With no rain id the rain view is only hidden, not paused.
            findViewById<LottieAnimationView>(R.id.image_yu_two)?.visibility = View.GONE
        }
    }

    /**
     * Same as applyWeatherBackgroundTwo, but for the rl_one views.
     */
    private fun applyWeatherBackground(code: String, isNight: Boolean, isUserSelectNight: Boolean) {
        // 应用天气背景
        val bgResId = WeatherFormatUtils.getBackgroundRes(NetworkUtils2.convertCode(code), isNight)
        val homeBgView = findViewById<ImageView>(R.id.weather_bg)
        homeBgView.setBackgroundResource(bgResId)
        // 应用天气动画
        applyWeatherLottie(code, isNight, true, isUserSelectNight)
        // 应用天气背景
        val qianJinResId = WeatherFormatUtils.getForegroundRes(NetworkUtils2.convertCode(code), isNight)
        val qianJinView = findViewById<ImageView>(R.id.iv_qianjin)
        qianJinView.setBackgroundResource(qianJinResId)

    }

    /**
     * Same steps as applyWeatherLottieTwo, applied to the rl_one views image_yun_qian,
     * image_yun_hou and image_yu.
     */
    private fun applyWeatherLottie(
        code: String,
        isNight: Boolean,
        isFirst: Boolean,
        isUserSelectNight: Boolean
    ) {
        // 应用天气动画
        var lottieBean = WeatherFormatUtils.getLottieBean(NetworkUtils2.convertCode(code), isNight)
        if (lottieBean != null) {
            // hasLottie false takes the else branch, which hides and pauses both front cloud
            // views.
            if (lottieBean.hasLottie) {
                if (lottieBean.hasTwoLottie) {
                    findViewById<LottieAnimationView>(R.id.image_yun_qian)?.visibility =
                        View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.image_yun_hou)?.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(lottieBean.houjinLottieId)) {
                        // 如果动画已在播放，则不重新设置
                        if (!findViewById<LottieAnimationView>(R.id.image_yun_hou).isAnimating) {
                            if (isFirst) {
                                findViewById<LottieAnimationView>(R.id.image_yun_hou)?.setAnimation(
                                    lottieBean.houjinLottieId
                                )
                            }
                            if (isUserSelectNight) {
                                findViewById<LottieAnimationView>(R.id.image_yun_hou)?.resumeAnimation()
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(lottieBean.qianjinLottieId)) {
                        // 如果动画已在播放，则不重新设置
                        if (!findViewById<LottieAnimationView>(R.id.image_yun_qian).isAnimating) {
                            if (isFirst) {
                                findViewById<LottieAnimationView>(R.id.image_yun_qian)?.setAnimation(
                                    lottieBean.qianjinLottieId
                                )
                            }
                            if (isUserSelectNight) {
                                findViewById<LottieAnimationView>(R.id.image_yun_qian)?.resumeAnimation()
                            }
                        }
                    }
                } else {
                    findViewById<LottieAnimationView>(R.id.image_yun_qian)?.visibility =
                        View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.image_yun_hou)?.visibility = View.GONE
                    if (!TextUtils.isEmpty(lottieBean.qianjinLottieId)) {
                        if (!findViewById<LottieAnimationView>(R.id.image_yun_qian).isAnimating) {
                            if (isFirst) {
                                findViewById<LottieAnimationView>(R.id.image_yun_qian)?.setAnimation(
                                    lottieBean.qianjinLottieId
                                )
                            }
                            if (isUserSelectNight) {
                                findViewById<LottieAnimationView>(R.id.image_yun_qian)?.resumeAnimation()
                            }
                        }
                    }
                }
            } else {
                findViewById<LottieAnimationView>(R.id.image_yun_qian)?.visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.image_yun_qian)?.pauseAnimation()
                findViewById<LottieAnimationView>(R.id.image_yun_hou)?.visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.image_yun_hou)?.pauseAnimation()
            }
        }

        // The rain id is fetched for every call, whether or not a bean was found, and replaces the
        // shared field.
        rainLottieId = WeatherFormatUtils.getRainLottieId(NetworkUtils2.convertCode(code))
        if (!TextUtils.isEmpty(rainLottieId)) {
            findViewById<LottieAnimationView>(R.id.image_yu)?.visibility = View.VISIBLE
            if (!findViewById<LottieAnimationView>(R.id.image_yu).isAnimating) {
                if (isFirst) {
                    findViewById<LottieAnimationView>(R.id.image_yu)?.setAnimation(
                        rainLottieId
                    )
                }
                if (isUserSelectNight) {
                    findViewById<LottieAnimationView>(R.id.image_yu)?.resumeAnimation()
                }
            }
        } else {
            findViewById<LottieAnimationView>(R.id.image_yu)?.visibility = View.GONE
        }
    }

    /**
     * 标记陀螺仪已注销，之后不再响应传感器数据
     */
    fun markSensorUnregistered() {

        // The flag is set first, so any orientation event delivered after this returns before
        // touching translations.
        ConstantWeather.unRegister = true
        sensorManager?.unregisterListener(sensorListener)
    }

    /**
     * Can be called again after markSensorUnregistered to resume tilt tracking; initView also
     * calls it once at construction.
     */
    fun registerSensor() {
        // 设备不满足条件时不注册传感器
        if (!DisplayUtil.is3GAbovephone(context)) {
            return
        }

        // Clears the shared flag so the listener handles orientation events again.
        ConstantWeather.unRegister = false
        sensorManager =
            context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager?.getDefaultSensor(
            Sensor.TYPE_ORIENTATION
        )

        // Listens to the default TYPE_ORIENTATION sensor at SENSOR_DELAY_FASTEST, so
        // onSensorChanged may run very often while registered.
        sensorManager?.registerListener(
            sensorListener,
            sensor,
            SensorManager.SENSOR_DELAY_FASTEST
        )
    }

    /**
     * 停止所有动画
     */
    fun stopAllAnimations(isFrontLayer: Boolean) {
        // 停止前景层动画
        findViewById<LottieAnimationView>(R.id.image_yun_qian)?.pauseAnimation()
        findViewById<LottieAnimationView>(R.id.image_yun_hou)?.pauseAnimation()

        // 停止后景层动画
        findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.pauseAnimation()
        // Both layers are paused, whichever one is on show.
        findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.pauseAnimation()
        // Rain views are paused only when the last Lottie update found a rain id.
        if (!TextUtils.isEmpty(rainLottieId)) {
            findViewById<LottieAnimationView>(R.id.image_yu)?.pauseAnimation()
            findViewById<LottieAnimationView>(R.id.image_yu_two)?.pauseAnimation()
        }
    }

    /**
     * 恢复动画（当需要重新开始时调用）
     */
    fun resumeAnimations() {
        // Resumes only the layer on show. Each view is checked first, so one that is already
        // playing is not touched; a paused Lottie view continues from the frame where it stopped.
        if (isFrontLayer) {
            // 根据当前图层恢复不同层的动画
            if (!findViewById<LottieAnimationView>(R.id.image_yun_qian).isAnimating) {
                findViewById<LottieAnimationView>(R.id.image_yun_qian)?.resumeAnimation()
            }
            if (!findViewById<LottieAnimationView>(R.id.image_yun_hou).isAnimating) {
                findViewById<LottieAnimationView>(R.id.image_yun_hou)?.resumeAnimation()
            }
            // Rain resumes only when rainLottieId is non-empty, which matches the condition
            // stopAllAnimations uses to pause it.
            if (!TextUtils.isEmpty(rainLottieId)) {
                if (!findViewById<LottieAnimationView>(R.id.image_yu).isAnimating) {
                    findViewById<LottieAnimationView>(R.id.image_yu)?.resumeAnimation()
                }
            }
        } else {
            if (!findViewById<LottieAnimationView>(R.id.image_yun_qian_two).isAnimating) {
                findViewById<LottieAnimationView>(R.id.image_yun_qian_two)?.resumeAnimation()
            }
            if (!findViewById<LottieAnimationView>(R.id.image_yun_hou_two).isAnimating) {
                findViewById<LottieAnimationView>(R.id.image_yun_hou_two)?.resumeAnimation()
            }
            if (!TextUtils.isEmpty(rainLottieId)) {
                if (!findViewById<LottieAnimationView>(R.id.image_yu_two).isAnimating) {
                    findViewById<LottieAnimationView>(R.id.image_yu_two)?.resumeAnimation()
                }
            }
        }
    }
}
