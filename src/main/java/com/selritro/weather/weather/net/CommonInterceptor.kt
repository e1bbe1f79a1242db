/*
 * Rewrites every request that passes through this OkHttp interceptor, appending the package name
 * as "pkg" and the version name as "ver". The rewritten request is then sent on down the chain.
 */
package com.selritro.weather.weather.net

import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the parameters every weather request carries: the app's package and version. */
class CommonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addQueryParameter appends, so a pkg or ver already in the URL is kept and a second value
        // is added.
        val url = request.url().newBuilder()
            .addQueryParameter("pkg", AppContextHolder.getContext().packageName)
            .addQueryParameter("ver", AppUtils.getVersionName())
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
