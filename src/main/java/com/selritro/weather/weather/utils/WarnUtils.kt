/*
 * Maps weather warning titles to string-array resources for level names and advice texts, and to a
 * base drawable name for warning icons. Three companion maps are filled once in the static
 * initializer and shared by every lookup. Icon lookups append a color suffix, derived from a color
 * index or a color name, and resolve the result by name through Resources.getIdentifier. Color
 * indexes 0–3 and the four color names correspond one to one, and all the conversion helpers keep
 * that order.
 */
package com.selritro.weather.weather.utils

import android.content.Context

import com.selritro.module_weather.R

import com.melrivik.baselibrary.utils.AppUtils

import kotlin.LazyThreadSafetyMode

class WarnUtils {
    companion object {
        /**
         * The three maps go from title to advice-array resource, title to level-array resource and
         * title to icon base name; every title in nameMap is also in levelHashMap, but 臭氧 has no
         * tip entry.
         */
        private val tipHashMap: HashMap<String, Int> = hashMapOf()
        private val levelHashMap: HashMap<String, Int> = hashMapOf()
        private val nameMap: HashMap<String, String> = hashMapOf()

        init {
            tipHashMap["台风"] = R.array.weather_typhoon
            levelHashMap["台风"] = R.array.weather_typhoon_level
            nameMap["台风"] = "typhoon"
            tipHashMap["暴雨"] = R.array.weather_rain
            levelHashMap["暴雨"] = R.array.weather_rain_level
            nameMap["暴雨"] = "rain"
            tipHashMap["暴雪"] = R.array.weather_snow
            levelHashMap["暴雪"] = R.array.weather_snow_level
            nameMap["暴雪"] = "snow"
            tipHashMap["寒潮"] = R.array.weather_cold
            levelHashMap["寒潮"] = R.array.weather_cold_level
            nameMap["寒潮"] = "cold"
            tipHashMap["大风"] = R.array.weather_wind
            levelHashMap["大风"] = R.array.weather_wind_level
            nameMap["大风"] = "wind"
            tipHashMap["沙尘暴"] = R.array.weather_sand_strom
            levelHashMap["沙尘暴"] = R.array.weather_sand_strom_level
            nameMap["沙尘暴"] = "sand_strom"
            tipHashMap["高温"] = R.array.weather_high_temp
            levelHashMap["高温"] = R.array.weather_high_temp_level
            nameMap["高温"] = "high_temp"
            tipHashMap["干旱"] = R.array.weather_dry
            levelHashMap["干旱"] = R.array.weather_dry_level
            nameMap["干旱"] = "dry"
            tipHashMap["雷电"] = R.array.weather_light
            levelHashMap["雷电"] = R.array.weather_light_level
            nameMap["雷电"] = "light"
            tipHashMap["冰雹"] = R.array.weather_hail
            levelHashMap["冰雹"] = R.array.weather_hail_level
            nameMap["冰雹"] = "hail"
            tipHashMap["霜冻"] = R.array.weather_frost
            levelHashMap["霜冻"] = R.array.weather_frost_level
            nameMap["霜冻"] = "frost"
            tipHashMap["大雾"] = R.array.weather_fog
            levelHashMap["大雾"] = R.array.weather_fog_level
            nameMap["大雾"] = "fog"
            tipHashMap["霾"] = R.array.weather_haze
            levelHashMap["霾"] = R.array.weather_haze_level
            nameMap["霾"] = "haze"
            tipHashMap["道路结冰"] = R.array.weather_freez
            levelHashMap["道路结冰"] = R.array.weather_freez_level
            nameMap["道路结冰"] = "freez"
            tipHashMap["雷雨大风"] = R.array.weather_light_wind
            levelHashMap["雷雨大风"] = R.array.weather_light_wind_level
            nameMap["雷雨大风"] = "light_wind"
            tipHashMap["森林火险"] = R.array.weather_fire
            levelHashMap["森林火险"] = R.array.weather_fire_level
            nameMap["森林火险"] = "fire"
            tipHashMap["低温"] = R.array.weather_low
            levelHashMap["低温"] = R.array.weather_low_level
            nameMap["低温"] = "low"
            tipHashMap["持续低温"] = R.array.weather_cold_spell
            levelHashMap["持续低温"] = R.array.weather_cold_spell_level
            nameMap["持续低温"] = "cold_spell"
            // 臭氧不设置提示数组
            levelHashMap["臭氧"] = R.array.weather_ozone_level
            nameMap["臭氧"] = "ozone"
            tipHashMap["重污染天气"] = R.array.weather_pullution
            levelHashMap["重污染天气"] = R.array.weather_pullution_level
            nameMap["重污染天气"] = "pullution"
            tipHashMap["干热风"] = R.array.weather_dh_wind
            levelHashMap["干热风"] = R.array.weather_dh_wind_level
            nameMap["干热风"] = "dh_wind"
            tipHashMap["雪灾"] = R.array.weather_snow_disaster
            levelHashMap["雪灾"] = R.array.weather_snow_disaster_level
            // 暴雪 and 雪灾 share the icon base name snow, so both resolve to the same drawables.
            nameMap["雪灾"] = "snow"
        }

        /**
         * Created once on first access; SYNCHRONIZED mode makes concurrent first calls share one
         * instance.
         */
        val instance: WarnUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WarnUtils()
        }

        fun getLevelIconId(mTitle: String, colorIndex: Int, context: Context): Int {
            // Resolves a drawable such as name_blue for index 0; getIdentifier returns 0 when no
            // drawable has that name, and an index outside 0–3 yields the bare name with no
            // suffix.
            val colorName = getColorSuffixByIndex(colorIndex)
            var imageId: Int
            try {
                val name = nameMap[mTitle] ?: "alarm"
                // An unknown title falls back to the "alarm" icon name plus the suffix.
                imageId = context.resources.getIdentifier(name + colorName, "drawable", AppUtils.getPackageName(context))
            } catch (e: Exception) {
                e.printStackTrace()
                // If the lookup throws, the icon is looked up again under the generic alarm name
                // with the same suffix.
                imageId = context.resources.getIdentifier("alarm" + colorName, "drawable", AppUtils.getPackageName(context))
            }

            return imageId
        }

        fun getColorSuffixByIndex(index: Int): String {
            var colorName = ""
            // The order matches getIndexByColor and getColorName, so an index from either helper
            // converts back consistently; any other index gives an empty suffix.
            when (index) {
                0 -> colorName = "_blue"
                1 -> colorName = "_yellow"
                2 -> colorName = "_orange"
                3 -> colorName = "_red"
            }
            return colorName
        }

        fun getColorSuffix(level: String?): String {
            var colorName = ""
            // Any level other than the four color names, including null, gives an empty suffix, so
            // the icon name has no color part.
            when (level) {
                "蓝色" -> colorName = "_blue"
                "黄色" -> colorName = "_yellow"
                "橙色" -> colorName = "_orange"
                "红色" -> colorName = "_red"
            }
            return colorName
        }

        fun getIndexByColor(level: String?): Int {
            // -1 marks an unknown or null color; getTipText turns the out-of-range access this
            // causes into an empty string.
            var index = -1
            when (level) {
                "蓝色" -> index = 0
                "黄色" -> index = 1
                "橙色" -> index = 2
                "红色" -> index = 3
            }
            return index
        }

        fun getWarnIconId(mTitle: String, level: String, context: Context): Int {
            // Resolves icons the same way as getLevelIconId, but the suffix comes from the color
            // name; e.g. title 暴雨 with 黄色 looks up rain_yellow.
            val colorName = getColorSuffix(level)
            var imageId: Int
            try {
                val name = nameMap[mTitle] ?: "alarm"
                imageId = context.resources.getIdentifier(name + colorName, "drawable", AppUtils.getPackageName(context))
            } catch (e: Exception) {
                e.printStackTrace()
                imageId = context.resources.getIdentifier("alarm" + colorName, "drawable", AppUtils.getPackageName(context))
            }

            return imageId
        }

        fun getLevelArray(type: String, context: Context): Array<String>? {
            // Unknown types get four empty strings, so callers indexing 0–3 still get a value.
            var arrays = arrayOf("", "", "", "")
            if (levelHashMap[type] != null) {
                arrays = context.resources.getStringArray(levelHashMap[type]!!)
            }
            return arrays
        }

        fun getTipText(type: String, levelColor: String, context: Context): String {
            val text: String
            try {
                // For 臭氧 or an unknown type the four empty strings remain, and the result is
                // empty.
                var arrays = arrayOf("", "", "", "")
                if (tipHashMap[type] != null) {
                    arrays = context.resources.getStringArray(tipHashMap[type]!!)
                }
                // An unknown color gives index -1, and a resource array shorter than the index
                // also throws; both cases land in the catch and return an empty string.
                text = arrays[getIndexByColor(levelColor)]
            } catch (e: Exception) {
                return ""
            }

            return text
        }

        /**
         * This getter and the two below return the live map, not a copy, so changes made by a
         * caller affect all later lookups.
         */
        fun getNameMap(): HashMap<String, String> {
            return nameMap
        }

        fun getLevelHashMap(): HashMap<String, Int> {
            return levelHashMap
        }

        fun getTipHashMap(): HashMap<String, Int> {
            return tipHashMap
        }

        fun getColorName(index: Int): String {
            var colorName = ""
            // Inverse of getIndexByColor for 0–3; any other index gives an empty string.
            when (index) {
                0 -> colorName = "蓝色"
                1 -> colorName = "黄色"
                2 -> colorName = "橙色"
                3 -> colorName = "红色"
            }
            return colorName
        }
    }


}
