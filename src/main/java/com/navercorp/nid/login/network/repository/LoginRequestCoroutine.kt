package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

/**
 * login http 통신
 */
internal suspend fun loginRequestCoroutine(
    nidApi: NidApi,
    id: String,
    encPw: String,
    key: String,
    nidLoginEntryPoint: NidLoginEntryPoint
) = nidApi.login(id, encPw, key, nidLoginEntryPoint.entryString)
