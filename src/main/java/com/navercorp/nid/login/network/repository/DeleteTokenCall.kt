/*
 * Forwards the client id, token and secret unchanged to the api's deleteToken request.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi

internal suspend fun deleteTokenCall(
    api: NidApi,
    clientId: String,
    token: String,
    secret: String,
) = api.deleteToken(clientId, token, secret)
