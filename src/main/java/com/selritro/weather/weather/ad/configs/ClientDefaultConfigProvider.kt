/*
 * Builds default ad slot configurations keyed by page type. provide matches the page type string
 * against a fixed table and hands off to one of the builder methods. Each builder creates a fresh
 * SlotConfig and registers a toutiaosdk source on it, plus a gdtsdk source for most entries. The
 * index argument is not read, so every index for a page type yields the same configuration. Page
 * types with no match get the shared SlotConfig.EMPTY.
 */
package com.selritro.weather.weather.ad.configs

import com.fenvenex.shadow.mediation.config.DefaultConfigProvider
import com.fenvenex.shadow.mediation.config.SlotConfig

class ClientDefaultConfigProvider : DefaultConfigProvider {
    /**
     * Matching is exact and case-sensitive, so "Mixbt24pre15" matches only with its capital M. For
     * example, "bigxwxq" yields a toutiaosdk-only config, while "open" goes through addSplash and
     * gets both sources with counts 80 and 20.
     */
    override fun provide(pgtype: String, index: Int): SlotConfig {
        when(pgtype) {
            "bigdrawjmxq" -> return addFeed(pgtype, jrAdID = "945749204", jrCount = 80, gdtId = "9001552316157412", gdtCount = 20)
            "calendar-small" -> return addFeed(pgtype, jrAdID = "945749250", jrCount = 80, gdtId = "3041953366352630", gdtCount = 20)
            "bigdrawbtshzs2" -> return addFeed(pgtype, jrAdID = "945749319", jrCount = 80, gdtId = "9031050316762159", gdtCount = 20)
            "bigxwxq" -> return addJrFeed(pgtype, jrAdID = "945749238")
            "open" -> return addSplash(pgtype, jrAdID = "887423393", jrCount = 80, gdtId = "5061354326157265", gdtCount = 20)
            "citybottom" -> return addFeed(pgtype, jrAdID = "945749292", jrCount = 80, gdtId = "5071950306054725", gdtCount = 20)
            "oldcalendar-small" -> return addFeed(pgtype, jrAdID = "945749264", jrCount = 80, gdtId = "9031952306052655", gdtCount = 20)
            "bigrlbottom" -> return addFeed(pgtype, jrAdID = "945749155", jrCount = 80, gdtId = "7071856376154306", gdtCount = 20)
            "newsmallpop" -> return addFeed(pgtype, jrAdID = "945749118", jrCount = 80, gdtId = "1091456346753154", gdtCount = 20)
            "smallxwxq1" -> return addJrFeed(pgtype, jrAdID = "945749347")
            "biglist11" -> return addFeed(pgtype, jrAdID = "945749216", jrCount = 80, gdtId = "3021755386058485", gdtCount = 20)
            "biglist12" -> return addFeed(pgtype, jrAdID = "945749222", jrCount = 80, gdtId = "2081054306059429", gdtCount = 20)
            "biglist13" -> return addFeed(pgtype, jrAdID = "945749232", jrCount = 80, gdtId = "9061156366750533", gdtCount = 20)
            "Mixbt24pre15" -> return addFeed(pgtype, jrAdID = "945749140", jrCount = 80, gdtId = "5071751326453380", gdtCount = 20)
            "bigtqspxf" -> return addFeed(pgtype, jrAdID = "945749342", jrCount = 80, gdtId = "7081156336670538", gdtCount = 20)

            // Unknown page types get no default slot config
            else -> return SlotConfig.EMPTY
        }
    }

    /**
     * Splash sources pass 3 as the third argument, where the feed builders pass 1 and addVideo
     * passes 2, and they pass 0 as the fourth. The toutiaosdk source is added before gdtsdk, and
     * each source gets its own count.
     */
    fun addSplash(pgtype: String, jrAdID: String, jrCount: Int, gdtId: String, gdtCount: Int): SlotConfig {
        val config = SlotConfig()
        config.addSource(pgtype, 2, 3, 0, "YOUR_TOUTIAO_APP_ID", jrAdID, 1, jrCount, "toutiaosdk")
        config.addSource(pgtype, 3, 3, 0, "YOUR_GDT_APP_ID", gdtId, 1, gdtCount, "gdtsdk")
        return config
    }

    /**
     * Gives the same toutiaosdk source as addSplash, but with a fixed count of 1000 and no gdtsdk
     * source.
     */
    fun addJrSplash(pgtype: String, jrAdID: String): SlotConfig {
        val config = SlotConfig()
        config.addSource(pgtype, 2, 3, 0, "YOUR_TOUTIAO_APP_ID", jrAdID, 1, 1000, "toutiaosdk")
        return config
    }

    /**
     * Uses feed-style arguments with a fixed count of 1000 and adds no gdtsdk source, unlike
     * addFeed.
     */
    fun addJrFeed(pgtype: String, jrAdID: String): SlotConfig {
        val config = SlotConfig()
        config.addSource(pgtype, 2, 1, 1, "YOUR_TOUTIAO_APP_ID", jrAdID, 1, 1000, "toutiaosdk")
        return config
    }

    fun addFeed(
        pgtype: String,
        jrAdID: String,
        jrCount: Int,
        gdtId: String = "",
        gdtCount: Int = 0
    ): SlotConfig {
        val config = SlotConfig()
        config.addSource(pgtype, 2, 1, 1, "YOUR_TOUTIAO_APP_ID", jrAdID, 1, jrCount, "toutiaosdk")
        // An empty gdtId, which is the default, skips the gdtsdk source. Callers that omit it get
        // a toutiaosdk-only config that keeps their own jrCount rather than 1000.
        if (gdtId.length > 0) {
            config.addSource(pgtype, 3, 1, 1, "YOUR_GDT_APP_ID", gdtId, 1, gdtCount, "gdtsdk")
        }
        return config
    }

    /**
     * Unlike addFeed, the gdtsdk source is added even when gdtId is empty.
     */
    fun addVideo(pgtype: String, jrAdID: String, jrCount: Int, gdtId: String, gdtCount: Int): SlotConfig {
        val config = SlotConfig()
        config.addSource(pgtype, 2, 2, 0, "YOUR_TOUTIAO_APP_ID", jrAdID, 1, jrCount, "toutiaosdk")
        config.addSource(pgtype, 3, 2, 0, "YOUR_GDT_APP_ID", gdtId, 1, gdtCount, "gdtsdk")
        return config
    }
}
