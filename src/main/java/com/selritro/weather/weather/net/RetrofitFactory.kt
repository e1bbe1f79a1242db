/*
 * Builds Retrofit instances whose OkHttp client has fixed timeouts, a common interceptor and, in
 * debug builds only, full-body logging. create() caches one Retrofit for the Api interface, while
 * create(service) builds a new Retrofit and OkHttp client on every call.
 */
package com.selritro.weather.weather.net

import com.google.gson.GsonBuilder
import com.selritro.weather.weather.ad.AppConfig
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

object RetrofitFactory {

    private var retrofit: Retrofit? = null

    /**
     * A non-null serverUrl wins; otherwise isDebug picks the host. Because this is a var, a change
     * affects only Retrofits built afterwards, not the one that create() has already cached.
     */
    var BASE_URL: String = AppConfig.config.serverUrl ?: if (AppConfig.config.isDebug) {
        "http://dev-api.example"
    } else {
        "https://weather-api.example"
    }

    private fun getApiService(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(provideOkHttpClient(provideLoggingInterceptor()))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }

    private fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(8, TimeUnit.SECONDS)
        // callTimeout bounds the whole call, connecting included, so a call is cut off at 8
        // seconds even though connectTimeout allows 10.
        builder.callTimeout(8, TimeUnit.SECONDS)
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.addInterceptor(CommonInterceptor())
        // Request/response bodies are only logged in debug builds
        if (AppConfig.config.isDebug) {
            builder.addInterceptor(loggingInterceptor)
        }
        return builder.build()
    }

    private fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val logging =
            HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        return logging
    }

    fun <T> create(service: Class<T>): T {
        return getApiService().create(service)
    }

    fun create(): Api {
        if (null == retrofit) {
            retrofit = getApiService()
        }
        return (if (null != retrofit) retrofit else Retrofit::class.java.newInstance())
            ?.create(Api::class.java)!!
    }
}
