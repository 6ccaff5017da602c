package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

/**
 * snsLogin http 통신
 */
internal suspend fun snsLoginCoroutine(
    nidApi: NidApi,
    id: String,
    encPw: String,
    key: String,
    nidLoginEntryPoint: NidLoginEntryPoint
) = nidApi.loginBySnsToken(id, encPw, key, nidLoginEntryPoint.entryString)
