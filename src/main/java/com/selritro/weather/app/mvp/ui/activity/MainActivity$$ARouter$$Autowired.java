/*
 * Fills MainActivity's router-annotated fields: it first fetches the serialization service, then
 * resolves the weather and user-info services by route path.
 */
package com.selritro.weather.app.mvp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selritro.weather.commonservice.me.service.MeInfoService;
import com.selritro.weather.commonservice.weather.service.WeatherInfoService;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity) target;
    // These paths must match the @Autowired names on MainActivity, and each result is cast to the
    // field's type.
    substitute.weatherInfoService = (WeatherInfoService) ARouter.getInstance().build("/public_weather/service/WeatherInfoService").navigation();
    substitute.meInfoService = (MeInfoService) ARouter.getInstance().build("/me/service/UserInfoService").navigation();
  }
}
