package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

/** 엔트리 포인트 문자열과 함께 토큰 로그인 API를 호출. */
internal suspend fun NidApi.loginByTokenSuspend(
    grantType: String,
    clientId: String,
    providerName: String,
    entryPoint: NidLoginEntryPoint,
) = loginByToken(grantType, clientId, providerName, entryPoint.entryString)
