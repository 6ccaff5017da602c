/*
 * Fills a LoginResult from a Response that has already been received, using the same XML-or-JSON
 * branching as loginResponseHandler. It then runs processAfterLogin and reports the result to the
 * optional callback. There is no try/catch here, so a parse or processing error propagates to the
 * caller and the callback is not invoked.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import okhttp3.ResponseBody
import retrofit2.Response

internal fun loginResultNotifier(
    response: Response<ResponseBody>,
    result: LoginResult,
    context: Context,
    tag: String,
    loginType: LoginType,
    back: NaverLoginConnectionCallBack?
) {
    if (NidRepository.apiType == Type.XML) {
        result.setResponseData(ResponseData().apply {
            setContent(
                if (response.body() != null) {
                    // OkHttp's string() consumes the body stream, so the body is read only once,
                    // right here.
                    response.body()?.string()
                } else {
                    response.errorBody()?.string()
                },
                response.headers().toMultimap()
            )
        })
    } else {
        Gson().fromJson(
            if (response.body() != null) {
                response.body()?.string()
            } else {
                response.errorBody()?.string()
            },
            GetTokenLoginDto::class.java
        ).run {
            result.setLoginResultData(loginInfo)
            result.setLoginResultData(additionalUserInfo)
            oauth?.let { result.setLoginResultData(it) }
            rsaKey?.let { result.setLoginResultData(it) }
        }
    }

    result.processAfterLogin(
        context,
        true,
        NidRepository.skipDeviceCheck,
        tag,
        loginType
    )

    // This runs last so the callback sees the result after processAfterLogin has finished. A null
    // callback means nothing is reported.
    back?.onResult(loginType, tag, result)
}
