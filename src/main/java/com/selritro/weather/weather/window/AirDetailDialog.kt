/*
 * Holds a pollutant's texts given through setData and writes them into dialog_air_detail when the
 * dialog is created, so setData must come before the first show; later calls do not update views
 * already filled.
 */
package com.selritro.weather.weather.window

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.selritro.weather.R
import com.selritro.weather.weather.common.WeatherRepository

/** One pollutant's detail over the air page: its name, value in its level's colour, and description. */
class AirDetailDialog(context: Context) : Dialog(context) {

    private var name = ""
    private var num = ""
    private var level = ""
    private var desc = ""

    fun setData(name: String, num: String, level: String, desc: String) {
        this.name = name
        this.num = num
        this.level = level
        this.desc = desc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_air_detail)
        findViewById<TextView>(R.id.tv_name).text = name
        findViewById<TextView>(R.id.tv_value).apply {
            text = num
            // The level picks the colour from the repository's level table, and parseColor needs
            // its "#RRGGBB" form.
            setTextColor(Color.parseColor(WeatherRepository.getAqiColor(level)))
        }
        findViewById<TextView>(R.id.tv_desc).text = desc
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
