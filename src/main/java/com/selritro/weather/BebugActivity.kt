/*
 * Routes "/main/BeBugActivity", capital B included, to the inherited BebugActivity unchanged.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/BeBugActivity")
class BebugActivity : com.privovan.shunxin.weather.activity.BebugActivity()
