package com.app.thirdlibrary.utils

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * @Description: 用其将收到的ArrayList转ArrayList<JsonObject>
 */
class JsonObjectListToken : TypeToken<ArrayList<JsonObject>>()
