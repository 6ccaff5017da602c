/*
 * Sends the client id, token and secret to the api's token-login request, passing the entry point
 * as its entryString.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

internal suspend fun getTokenLoginCall(
    api: NidApi,
    clientId: String,
    token: String,
    secret: String,
    entryPoint: NidLoginEntryPoint,
) = api.getTokenLogin(
    clientId,
    token,
    secret,
    entryPoint.entryString,
)
