/*
 * Passes host, protocol and port unchanged to the API's otnNumber call and returns its raw
 * response.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun otnNumberRequest(
    api: NidApi,
    host: String,
    protocol: String,
    port: String
): Response<ResponseBody> = api.otnNumber(host, protocol, port)
