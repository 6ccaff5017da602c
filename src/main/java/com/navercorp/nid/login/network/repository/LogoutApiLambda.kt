/*
 * Holds a token, client id and optional device id, and passes them to NidApi.logout when invoked.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi

internal class LogoutApiLambda(private val api: NidApi, private val token: String, private val clientId: String, private val deviceId: String?) {
    suspend operator fun invoke() = api.logout(token, clientId, deviceId)
}
