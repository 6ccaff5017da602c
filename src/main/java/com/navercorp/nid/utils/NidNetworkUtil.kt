package com.navercorp.nid.utils

/**
 * The device's network as the login logs name it: "cell", "wifi" or "other".
 */
object NidNetworkUtil {
    @JvmStatic
    fun state(): String = runCatching { NetworkUtil.getNetworkTypeName() }.getOrDefault("other")
}
