package com.navercorp.nid.utils

import java.util.UUID

object ApplicationUtil {
    /**
     * The id of this app on this device as the login server knows it: the same consumer key and
     * device id always give the same id, any other pair another.
     */
    @JvmStatic
    fun getUniqueApplicationId(consumerKey: String, deviceId: String): String =
        UUID.nameUUIDFromBytes("$consumerKey|$deviceId".toByteArray()).toString()
}
