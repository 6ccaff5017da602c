package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Both times are sent as decimal strings: appliedTime as timestamp and expiredTime as token.
 * deviceId goes as synctunehash.
 */
internal suspend fun refreshCookieRequest(
    api: NidApi,
    context: String,
    serviceId: String,
    appliedTime: Long,
    expiredTime: Long,
    encData: String,
    deviceId: String,
    localeCode: String,
): Response<ResponseBody> = api.refreshCookieRuntime(
    context,
    serviceId,
    encData = encData,
    timestamp = appliedTime.toString(),
    token = expiredTime.toString(),
    synctunehash = deviceId,
    locale = localeCode,
)
