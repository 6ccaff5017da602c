package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi

/** Dispatcher IO로 감싸진 호출. 호출 사이트에서 `withContext(Dispatchers.IO) { ... }` 블록으로 명시. */
internal suspend fun NidApi.logoutSuspend(
    grantType: String,
    clientId: String,
    token: String,
) = logout(grantType, clientId, token)
