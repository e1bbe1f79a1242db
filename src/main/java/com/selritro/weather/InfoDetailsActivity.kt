/*
 * Routes "/main/InfoDetailActivity" to the inherited InfoDetailActivity, adding no behaviour of
 * its own.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/InfoDetailActivity")
class InfoDetailsActivity : com.selritro.weather.news.mvp.ui.InfoDetails.InfoDetailActivity()
