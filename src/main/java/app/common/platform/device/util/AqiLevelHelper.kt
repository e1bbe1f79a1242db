package app.common.platform.device.util

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.selritro.weather.weather.common.WeatherRepository

/**
 * The look of an AQI level (its number 1..6 or its name) on the air pages and map markers: colours,
 * icon and background, from WeatherRepository's AQI tables.
 */
object AqiLevelHelper {
    /** The level's names, first the short one ("优", "轻度"...). */
    fun textsFor(level: String?): List<String?> = listOf(WeatherRepository.getAqiLevelName(level))

    fun iconFor(level: String?): Int = WeatherRepository.getFaceIcon(level)

    fun backgroundFor(level: String?): Int = WeatherRepository.getLevelBg(level)

    /** The level's gradient: start colour (also the title bar's) and end colour. */
    fun levelColors(level: String?): List<String> = WeatherRepository.getAqiColor(level).let { listOf(it, it) }

    /** Fills [view] with the level's colour. */
    fun setLevelColor(level: String?, view: ShapeView) {
        view.setColor(Color.parseColor(WeatherRepository.getAqiColor(level)))
    }

    /** Shows the level's background behind a marker's AQI text. */
    fun setLevelBackground(view: ImageView, level: String?) {
        view.setImageResource(backgroundFor(level))
    }

    fun applyBackground(view: View, res: Int) = view.setBackgroundResource(res)

    /** Tints [view]'s image with [color] ("#222222"). */
    fun setImageTint(view: ImageView, color: String) = view.setColorFilter(Color.parseColor(color))
}
