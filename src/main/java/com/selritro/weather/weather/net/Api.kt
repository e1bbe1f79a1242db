package com.selritro.weather.weather.net

import com.google.gson.JsonObject
import com.melrivik.baselibrary.net.bean.BaseResponse
import com.melrivik.baselibrary.net.bean.None
import com.selritro.weather.calendar.data.bean.HolidayBean
import com.selritro.weather.weather.net.bean.AirBean
import com.selritro.weather.weather.net.bean.AirPositionBean
import com.selritro.weather.weather.net.bean.AirRankBean
import com.selritro.weather.weather.net.bean.CityWeatherSearchBean
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.net.bean.FortyWeatherBean
import com.selritro.weather.weather.net.bean.LaunchImgBean
import com.selritro.weather.weather.net.bean.MapCityWeatherBean
import com.selritro.weather.weather.net.bean.TtsTokenBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.net.bean.WeatherRainBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The weather server's endpoints, all under RetrofitFactory.BASE_URL. build/api.md lists them.
 *
 * Most replies come in a BaseResponse envelope (code 200 is success). The control
 * configuration, the widget data, the radar images, the air-quality map and the rain forecast come bare.
 * A query parameter passed as null is left out of the request.
 */
interface Api {

    // ---- home weather ----

    @GET("weather/home")
    suspend fun 按城市获取天气首页数据(@Query("code") code: String): BaseResponse<WeatherBean>

    /** Same endpoint as [按城市获取天气首页数据], with the city name sent as well. */
    @GET("weather/home")
    suspend fun 天气首页数据(
        @Query("code") code: String,
        @Query("name") name: String,
    ): BaseResponse<WeatherBean>

    @GET("weather/home/location")
    suspend fun 按地理位置获取天气首页数据(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("name") name: String,
    ): BaseResponse<WeatherBean>

    /** The 40-day outlook of a city: its summaries and its days. */
    @GET("weather/forty")
    suspend fun 四十天天气(@Query("code") code: String): BaseResponse<FortyWeatherBean>

    // ---- cities ----

    /** Search result weather of a city code. */
    @GET("weather/city")
    suspend fun 城市天气(@Query("code") code: String): BaseResponse<List<CityWeatherSearchBean>>

    @GET("weather/city/location")
    suspend fun 按地理位置获取城市天气数据(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
    ): BaseResponse<MapCityWeatherBean>

    // ---- configuration ----

    /** Bare ControlBean, no envelope. */
    @GET("config/control")
    suspend fun 获取云控配置(): ControlBean

    /** Same endpoint as [获取云控配置]. */
    @GET("config/control")
    suspend fun 获取云控信息(): ControlBean

    @GET("config/launch-images")
    suspend fun 获取启动图(): BaseResponse<List<LaunchImgBean>>

    /** Same endpoint as [获取启动图]. */
    @GET("config/launch-images")
    suspend fun 启动页(): BaseResponse<List<LaunchImgBean>>

    @GET("calendar/holidays")
    suspend fun 获取节假日(): BaseResponse<List<HolidayBean>>

    /** Same endpoint as [获取节假日]. */
    @GET("calendar/holidays")
    suspend fun 调班调休(): BaseResponse<List<HolidayBean>>

    /** The holiday table of one year (the url's year), a JSON object keyed by date. */
    @GET
    suspend fun fetchHoliday(@Url url: String): JsonObject

    // ---- widget ----

    /**
     * Bare JSON object: "code" is the string "1" on success, and "data" is an encoded string
     * holding the WidgetBean.
     */
    @GET("widget/weather")
    suspend fun 获取小部件数据(
        @Query("code") code: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("type") type: String,
        @Query("province") province: String,
        @Query("city") city: String,
        @Query("district") district: String,
        @Query("locationType") locationType: String,
    ): JsonObject

    // ---- air quality ----

    /** hours and days are left out of the request when null. */
    @GET("air")
    suspend fun 空气质量数据(
        @Query("code") code: String,
        @Query("name") name: String,
        @Query("hours") hours: String? = null,
        @Query("days") days: String? = null,
    ): BaseResponse<AirBean>

    @GET("air/location")
    suspend fun 按地理位置获取空气质量数据(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("name") name: String,
    ): BaseResponse<AirBean>

    @GET("air/stations")
    suspend fun 空气质量检测站点地图数据(@Query("code") code: String): BaseResponse<List<AirPositionBean>>

    /** The national ranking of places by AQI, best first. */
    @GET("air/rank")
    suspend fun 空气质量排名(): BaseResponse<AirRankBean>

    /** Bare JSON object: "images" of air-quality frames, shaped as map/radar's. */
    @GET("air/map")
    suspend fun getAirQuality(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
    ): JsonObject

    // ---- map ----

    /** Bare rain forecast of a point. */
    @GET("map/rain")
    suspend fun 按地理位置获取降雨(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
    ): WeatherRainBean

    /**
     * Bare JSON object: "status" is "" on success, and "images" is an array of frames, each an
     * array of image URLs.
     */
    @GET("map/radar")
    suspend fun 雷达图数据(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("level") level: String,
    ): JsonObject

    // ---- speech ----

    @GET("tts/token")
    suspend fun 语音合成Token(): BaseResponse<TtsTokenBean>

    // ---- reporting ----

    @GET("report/event")
    suspend fun 上报事件(
        @Query("type") type: String,
        @Query("time") time: String,
        @Query("view") view: String,
    ): BaseResponse<None>

    @FormUrlEncoded
    @POST("report/log")
    suspend fun 日志上报接口(
        @Field("type") type: String,
        @Field("content") content: String,
    ): BaseResponse<None>

    @FormUrlEncoded
    @POST("report/quick-log")
    suspend fun 快捷日志上报(
        @Field("first") first: String,
        @Field("second") second: String,
        @Field("third") third: String,
        @Field("userId") userId: String,
    ): BaseResponse<None>
}
