/*
 * Gson type token for ArrayList<TabBean>, so a tab list can be deserialized with its element type
 * kept.
 */
package com.selritro.weather.weather.fragment

import com.google.gson.reflect.TypeToken
import com.selritro.weather.information.bean.TabBean

class TabBeanTypeToken : TypeToken<ArrayList<TabBean>>()
