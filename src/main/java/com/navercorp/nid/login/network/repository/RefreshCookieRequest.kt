package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Both times are sent as decimal strings: appliedTime as last_req_timestamp and expiredTime as
 * now_timestamp; context is the user agent, serviceId the cookies, encData the key, localeCode the
 * refresh reason.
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
): Response<ResponseBody> = api.refreshCookie(
    context,
    serviceId,
    key = encData,
    timestamp = appliedTime.toString(),
    nowTimestamp = expiredTime.toString(),
    deviceId = deviceId,
    refreshReason = localeCode,
)
