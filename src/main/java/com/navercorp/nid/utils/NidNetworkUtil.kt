package com.navercorp.nid.utils

import com.navercorp.nid.NidAppContext
import ui.NetworkTypeHelper

/**
 * The device's network as the login logs name it: "cell", "wifi" or "other".
 */
object NidNetworkUtil {
    /** True while the device has a connected network. */
    @JvmStatic
    fun isDataConnected(): Boolean = NetworkTypeHelper.isNetworkConnected(NidAppContext.getCtx())

    @JvmStatic
    fun state(): String = runCatching { NetworkUtil.getNetworkTypeName() }.getOrDefault("other")
}
