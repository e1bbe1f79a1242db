/*
 * Pairs a launch image record with a local cache path and a local validate value. Equality and
 * hash delegate to the wrapped bean alone, so cachePath and localValidate never affect set or map
 * lookups.
 */
package com.selritro.weather.weather.net.bean

class LaunchImgBeanWarp(
    var bean: LaunchImgBean,
    var cachePath: String? = "",
    var localValidate: String? = "",
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LaunchImgBeanWarp

        if (bean != other.bean) return false

        return true
    }

    override fun hashCode(): Int {
        return bean.hashCode()
    }

    override fun toString(): String {
        return "LaunchImgBeanWarp(bean=$bean, cachePath=$cachePath, localValidate=$localValidate)"
    }
}
