package common.ui.widget.view.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.widget.ArcProgressBar

/** The AQI dial: an arc out of 500 in the level's colour, with the AQI and the level's name inside. */
open class BaseAirBoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ArcProgressBar(context, attrs, defStyleAttr) {

    private var aqi = 0
    private var levelName = ""
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    init {
        setMaxProgress(500)
    }

    fun setAirLevel(level: String, aqi: Int) {
        this.aqi = aqi
        levelName = WeatherRepository.getAqiLevelName(level)
        setProgressColor(Color.parseColor(WeatherRepository.getAqiColor(level)))
        progress = aqi.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val density = resources.displayMetrics.density
        textPaint.textSize = 40 * density
        canvas.drawText(aqi.toString(), width / 2f, height / 2f + 10 * density, textPaint)
        textPaint.textSize = 15 * density
        canvas.drawText(levelName, width / 2f, height / 2f + 36 * density, textPaint)
    }
}
