package com.navercorp.nid.utils

import android.content.Context
import android.net.ConnectivityManager
import com.navercorp.nid.NidAppContext

/**
 * The device's network as the login logs name it: "cell", "wifi" or "other".
 */
object NidNetworkUtil {
    /** True while the device has a connected network. */
    @JvmStatic
    fun isDataConnected(): Boolean =
        (NidAppContext.getCtx().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.isConnected == true

    @JvmStatic
    fun state(): String = runCatching { NetworkUtil.getNetworkTypeName() }.getOrDefault("other")
}
