/*
 * Holds the ad setup as compile-time string constants: the app's identity, the app and unit ids
 * for each ad network, page types, slot keys and platform tags. A few functions return the slot
 * for a page. mappingPgtype folds merged slots into one shared slot through a map built on first
 * use, and returns any other slot unchanged. isActivityAlive hands its check to the helper in the
 * ext package.
 */
package com.selritro.weather.weather.ad

object AdConstant {
    /**
     * 应用名称
     */
    const val APP_NAME = "心晴天气"
    /**
     * 包名
     */
    const val PKG_NAME = "com.melrivik.xiangyu"
    const val APP_TYPE_ID ="100041"
    const val SOFT_NAME = "gproverbandroid"
    const val SOFT_TYPE = "gproverb"
    /**
     * Returned by weatherPage(), so callers get this slot without naming the constant.
     */
    const val SLOT_MIXBT24PRE15="Mixbt24pre15"
    const val SLOT_BIGBTPRE15="bigbtpre15"

    /** The slot of the weather page's inline ads (between 24 hours and 15 days). */
    fun weatherPage() = SLOT_MIXBT24PRE15

    /** The slot of the toolbox page's big feed ad. */
    fun getHomeFeedBigId() = SLOT_HOME_FEED_BIG
    /**
     * This const is declared below getHomeFeedBigId, which returns it; a const val inside an
     * object is inlined when compiled, so the order of declaration has no effect.
     */
    const val SLOT_HOME_FEED_BIG = "home_feed_big"

    /**
     * The target is named in full because an unqualified isActivityAlive inside this object would
     * resolve to this member and call itself.
     */
    fun isActivityAlive(activity: android.app.Activity?) = com.selritro.weather.weather.ext.isActivityAlive(activity)

    /** The slot of the air quality page's ad. */
    fun airPageKey() = SLOT_BIGKQZLXQ
    /**
     * 万年历小广告（key:calendar-small）
     */
    const val SLOT_CALENDARSMALL="calendar-small"
    const val PGTYPE_BIGTQXXL15XF="bigxxl15xf"
    const val SLOT_BIGTQSPXF="bigtqspxf"
    const val SLOT_BIGXXLSK="bigxxlsk"
    /**
     * Returned by airPageKey() above; declared later with no effect, as with SLOT_HOME_FEED_BIG.
     */
    const val SLOT_BIGKQZLXQ="bigkqzlxq"
    const val SLOT_BIGKQZLXXLXF="bigkqzlxxlxf"
    const val SLOT_OPEN ="open"
    /**
     * 快手
     */
    const val KS_APP_ID = "YOUR_KS_APP_ID" // 快手appid
    const val KS_SPLASH_ID = "" // 快手开屏广告id
    const val KS_REWARD_VIDEO_ID = "YOUR_KS_REWARD_VIDEO_ID" // 快手激励视频广告位id
    const val KS_FEED_ID = "YOUR_KS_FEED_ID" // 快手信息流广告位id
    const val KS_DRAW_VIDEO_ID = "" // 快手沉浸式视频广告位id
    /**
     * 广点通
     */
    const val GDT_APP_ID = "YOUR_GDT_APP_ID" // 广点通appid
    const val GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID" // 广点通开屏广告id
    const val GDT_REWARD_VIDEO_ID = ""
    const val GDT_FEED_ID = "YOUR_GDT_FEED_ID" // 广点通信息流广告id
    const val GDT_DRAW_VIDEO_ID = "" // 广点通沉浸式视频广告id
    /**
     * 头条
     */
    const val CSJ_APP_ID = "YOUR_CSJ_APP_ID" // 头条广告appid
    const val CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID" // 头条开屏广告id
    const val CSJ_REWARD_VIDEO_ID = ""
    const val CSJ_FEED_ID = "YOUR_CSJ_FEED_ID" // 头条信息流广告id
    const val CSJ_DRAW_VIDEO_ID = "" // 头条沉浸式视频广告id
    /**
     * 百度
     */
    const val BD_APP_ID = "YOUR_BD_APP_ID"//百度appid
    const val XM_APP_ID = "YOUR_XM_APP_ID"
    // 插屏广告id
    const val XM_INTERSTITIAL_ID = "YOUR_XM_INTERSTITIAL_ID"

    /**
     * page type
     */
    const val PGTYPE_SPLASH = "splash" // 开屏
    const val PGTYPE_REWARD_VIDEO = "reward_video" // 激励视频
    const val PGTYPE_FEED = "feed" // 信息流
    const val PGTYPE_DRAW_VIDEO = "draw_video" // 沉浸式视频
    const val PGTYPE_INTERSTITIAL = "interstitial" // 插屏
    /**
     * slot
     */
    const val SLOT_BIGSET = "bigset"

    const val SLOT_MIXNEWDETEAIL1="bigxwxq"

    const val SLOT_MIXNEWDETEAIL2="smallxwxq1"
    /**
     * 日历底部
     */
    const val SLOT_BIGRLBOTTOM="bigrlbottom"
    const val SLOT_BIGFC1="bigfc1"
    const val SLOT_BIGFC2="bigfc2"
    const val SLOT_BIGFC3="bigfc3"
    const val SLOT_BIGHUANGLI="bighuangli"
    const val SLOT_BIGYJEJYM="bigyjejym"
    const val SLOT_BIGPOP="bigpop"
    const val SLOT_MIXNEWLIST1="biglist11"
    const val SLOT_MIXNEWLIST2="biglist12"
    const val SLOT_MIXNEWLIST3="biglist13"
    const val SLOT_BANNERTOP="bannertop"
    const val SLOT_CITYBOTTOM="citybottom"
    const val SLOT_NEWSMALLPOP="newsmallpop"
    /**
     * 旧日历小广告
     */
    const val SLOT_OLDCALENDARSMALL="oldcalendar-small"

    /**
     * 沉浸式视频广告位
     */
    const val SLOT_BIGDRAWSHZS="bigdrawshzs"
    const val SLOT_BIGDRAWSHZS2="bigdrawshzs2"
    const val SLOT_BIGDRAWJMXQ="bigdrawjmxq"
    const val SLOT_BIGDRAWDRTQ="bigdrawdrtq"
    const val SLOT_BIGDRAWBTSHZS="bigdrawbtshzs"
    const val SLOT_BIGDRAWBTSHZS2="bigdrawbtshzs2"
    const val PLATFORM_CSJ="toutiaosdk" // 头条平台标识
    const val PLATFORM_GDT="gdtsdk" // 广点通平台标识
    const val PLATFORM_KS="kuaishousdk" // 快手平台标识
    const val PLATFORM_UNION="unionapi" // 聚合平台标识
    const val PLATFORM_DSP="xmdsp"
    const val PLATFORM_BOTTOM="hdbottom"
    // 合并后的广告位映射到统一的广告位
    private val combinedPgtypeMap by lazy {
        // Both the top banner slot and the big pop slot resolve to SLOT_NEWSMALLPOP; any slot
        // missing from this map keeps its own key.
        hashMapOf(
            SLOT_BANNERTOP to SLOT_NEWSMALLPOP, SLOT_BIGPOP to SLOT_NEWSMALLPOP )
    }
    // 返回映射后的广告位，没有映射时返回原值
    fun mappingPgtype(old: String): String? {
        // The result is never null, despite the nullable type: "bannertop" gives "newsmallpop",
        // while "open" has no entry and comes back as "open".
        return combinedPgtypeMap[old] ?: old
    }
}
