package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

/** Dispatcher IO로 감싸진 호출. 호출 사이트에서 `withContext(Dispatchers.IO) { ... }` 블록으로 명시. */
internal suspend fun NidApi.loginByTokenDispatch(
    grantType: String,
    clientId: String,
    providerName: String,
    entryPoint: NidLoginEntryPoint,
) = loginByToken(grantType, clientId, providerName, entryPoint.entryString)
