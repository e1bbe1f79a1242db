/*
 * Launch image record whose equals and hashCode use id, url and validate but ignore dates. Two
 * entries that differ only in dates therefore compare equal.
 */
package com.selritro.weather.weather.net.bean

class LaunchImgBean {
    var id = -1
    var dates = ""
    var url = ""
    var validate = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LaunchImgBean

        if (id != other.id) return false
        if (url != other.url) return false
        if (validate != other.validate) return false

        return true
    }

    /**
     * Combines the same three fields as equals with multiplier 31, which keeps the hash consistent
     * with equality.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + url.hashCode()
        result = 31 * result + validate.hashCode()
        return result
    }

    override fun toString(): String {
        return "LaunchImgBean(id=$id, dates='$dates', url='$url', validate='$validate')"
    }
}
