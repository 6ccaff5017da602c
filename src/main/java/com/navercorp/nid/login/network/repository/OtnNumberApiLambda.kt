/*
 * Holds a client id, device id and optional token, and passes them to NidApi.otnNumber when
 * invoked.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi

internal class OtnNumberApiLambda(private val api: NidApi, private val clientId: String, private val deviceId: String, private val token: String?) {
    suspend operator fun invoke() = api.otnNumber(clientId, deviceId, token)
}
