/*
 * Starts the ad stack in a fixed order. First each network SDK (GDT, CSJ, Kuaishou, Baidu, Juhe)
 * starts with its own app id. Next, the mediation layer is built from client implementations of
 * custom params, networking, image loading, default config and host links. Then each network's
 * adapter is set up from the params the mediation layer exposes, and finally slot ids are loaded
 * and ads preloaded. The adapters can only follow MediationManager.init, which makes those params
 * available, and preloading comes last so that it runs after every adapter is set up.
 */
package com.selritro.weather.weather.ad

import android.app.Application
import com.qq.e.comm.managers.GDTADManager
import com.selritro.weather.weather.ad.AppConfig
import com.selritro.weather.weather.ad.configs.ClientDefaultConfigProvider
import com.selritro.weather.weather.ad.configs.ClientHostLinks
import com.selritro.weather.weather.ad.configs.ClientOk3Stack
import com.selritro.weather.weather.ad.csj.CSJAdManagerHolder
import com.selritro.weather.weather.ad.csj.CSJManagerProvider
import com.selritro.weather.weather.ad.image.ClientImageLoader
import com.selritro.weather.weather.ad.ks.KSAdSDKInitHelper
import com.selritro.weather.weather.ad.params.ClientCustomParams
import com.selritro.weather.weather.ad.providers.ClientXMVideoViewSupplier
import com.fenvenex.shadow.base.CustomParams
import com.fenvenex.shadow.base.HostLinks
import com.fenvenex.shadow.base.ImageLoader
import com.fenvenex.shadow.base.NetworkStack
import com.fenvenex.shadow.base.VideoViewSupplier
import com.fenvenex.shadow.mediation.MediationConfig
import com.fenvenex.shadow.mediation.MediationManager
import com.fenvenex.shadow.mediation.config.DefaultConfigProvider
import com.fenvenex.shadow.sdk.adapter.baidu.BaiduAdapter
import com.fenvenex.shadow.sdk.adapter.csj.CsjAdapter
import com.fenvenex.shadow.sdk.adapter.gdt.GdtAdapter
import com.fenvenex.shadow.sdk.adapter.juhe.JuheAdapter
import com.fenvenex.shadow.sdk.adapter.ks.KsAdapter
import com.fenvenex.shadow.sdk.adapter.xm.XmAdapter
import com.fenvenex.xm.XmConfig
import app.main.ad.manager.AdConfigManager

object AdSdkInitializer {
    /**
     * Runs every step on the calling thread in the order below; app is passed to each SDK without
     * a null check.
     */
    fun init(app: Application?) {
        GDTADManager.getInstance().initWith(app, AdConstant.GDT_APP_ID);
        CSJAdManagerHolder.init(app, AdConstant.CSJ_APP_ID, AdConstant.APP_NAME) // 头条init
        KSAdSDKInitHelper.initSDK(app, AdConstant.APP_NAME, AdConstant.KS_APP_ID) // 快手init
        BDAdSdkInitHelper.init(app, AdConstant.BD_APP_ID)//百度初始化
        JuHeAdSDKInitHelper.initSDK(app, AdConstant.APP_NAME)
        val customParams: CustomParams = ClientCustomParams()
        val ok3Stack: NetworkStack = ClientOk3Stack()
        val imageLoader: ImageLoader = ClientImageLoader()
        val defaultConfigProvider: DefaultConfigProvider = ClientDefaultConfigProvider()
        val hostLinks: HostLinks = ClientHostLinks()
        // The builder combines the application with the five client implementations above, and its
        // debug flag follows AppConfig.isDebug.
        val adModuleConfig: MediationConfig = MediationConfig.Builder()
                .application(app)
                .imageLoader(imageLoader)
                .customParams(customParams)
                .defaultConfigProvider(defaultConfigProvider)
                .networkStack(ok3Stack)
                .hostLinks(hostLinks)
                .debug(AppConfig.isDebug).build()
        MediationManager.init(adModuleConfig)
        // Read only after MediationManager.init, since every adapter below takes these params.
        val mediationParams = MediationManager.getParams()
        //设置SDK层数据
        GdtAdapter.init(mediationParams)
        // Of the adapters, only CSJ's also takes a manager provider besides the params.
        CsjAdapter.init(mediationParams, CSJManagerProvider())
        KsAdapter.init(mediationParams)
        BaiduAdapter.init(mediationParams)
        JuheAdapter.init(mediationParams)
        val adViewSupplier: VideoViewSupplier = ClientXMVideoViewSupplier()
        // The XM adapter alone gets an extra config, whose video views come from the client
        // supplier built just above.
        XmAdapter.init(mediationParams, XmConfig.Builder().videoViewSupplier(adViewSupplier).build())
        // The GroMore units of the slots: the server's config in force, else the asset's.
        AdConfigManager.initAdIds()
        // Runs after the slot ids are loaded and every adapter is initialised.
        AdUtils.loadPreAd()
    }

}
