/*
 * List item for a city weather feed that doubles as an ad slot: viewType decides both whether the
 * item is a stub placeholder and which pgtype string it reports. Only the three stub types in
 * CocolonType.stubTypes count as stubs; any other type is a plain item carrying cityWeather. Ad
 * material is kept in me through the getter and setter, and the slot reports zero width and
 * height.
 */
package com.selritro.weather.weather.mvp.model.bean

import adsdk.client.core.AdInfo
import adsdk.base.core.model.FeedAdvItem
import adsdk.base.core.model.AdData
import com.selritro.weather.weather.mvp.ui.adapter.CocolonType

class CityWeather : AdData, FeedAdvItem {
    var cityWeather: com.selritro.weather.commonres.bean.CityWeather? = null
    var viewType = 0
    var me: AdInfo? = null


    override fun getSlotHeight(): Int {
        return 0
    }

    override fun getSlotWidth(): Int {
        return 0
    }

    override fun getMaterialExpand(): AdInfo? {
        return me
    }

    override fun setMaterialExpand(me: AdInfo?) {
        this.me = me
    }

    override fun getPgtype(): String? {
        return if (viewType == CocolonType.stubTypes.mixType) {
            "Mixbt24pre15"
        } else if (viewType == CocolonType.stubTypes.bigDrawBtType) {
            "bigdrawbtshzs2"
        } else if (viewType == CocolonType.stubTypes.bigDrawType) {
            "bigdrawshzs2"
        } else null
    }


    constructor(viewType: Int): super(){
        this.viewType = viewType
    }

    constructor(viewType: Int, cityWeather: com.selritro.weather.commonres.bean.CityWeather): super() {
        this.viewType = viewType
        this.cityWeather = cityWeather

    }

    /**
     * Constructor for ad positions; Position is inherited from AdData and is the only field set
     * besides viewType.
     */
    constructor(itemType: Int, adPosition: String?):super() {
        viewType = itemType
        Position = adPosition
    }

    override fun isStub(): Boolean {
        return viewType == CocolonType.stubTypes.mixType || viewType == CocolonType.stubTypes.bigDrawBtType || viewType == CocolonType.stubTypes.bigDrawType

    }
}
