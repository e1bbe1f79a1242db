package app.weather.core.home.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.privovan.shunxin.databinding.LayoutHomeCctvBinding
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * The weather page's CCTV forecast row: shown only when the bean's cctv has a video, with the
 * programme time. videoUrl() is the video to play.
 */
open class BaseCctvLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val binding: LayoutHomeCctvBinding =
        LayoutHomeCctvBinding.inflate(LayoutInflater.from(context), this, true)

    private var videoUrl = ""

    init {
        orientation = VERTICAL
    }

    fun videoUrl(): String = videoUrl

    open fun setCCTV(weather: WeatherBean) {
        val cctv = weather.cctv
        videoUrl = cctv?.video_url.orEmpty()
        binding.tvCctvTime.text = cctv?.ptime.orEmpty()
        visibility = if (videoUrl.isEmpty()) GONE else VISIBLE
    }
}
