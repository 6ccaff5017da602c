/*
 * Turns a login HTTP response into LoginResult data, then runs the post-login step and reports to
 * the callback. The apiType on the repository companion chooses between storing raw XML content
 * and parsing JSON with Gson. In both branches a missing success body falls back to the error
 * body, so error payloads still fill the result.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import com.navercorp.nid.login.network.model.OAuth
import com.navercorp.nid.login.network.model.RSAKey
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 로그인 response json 또는 xml 파싱
 */
@Suppress("deprecation")
internal fun responseParseCoroutine(
    companion: NidRepository.Companion,
    response: Response<ResponseBody>,
    loginResult: LoginResult,
    context: Context,
    loginType: LoginType,
    callback: NaverLoginConnectionCallBack?
) {
    if (companion.apiType == Type.XML) {
        // Retrofit gives a null body() for unsuccessful responses, so the error body is read
        // instead; string() consumes the stream, so each body can be read only once.
        val responseData = if (response.body() != null) {
            response.body()?.string()
        } else {
            response.errorBody()?.string()

        }
        // The XML path stores the raw text together with the headers as a map from each name to
        // its values.
        loginResult.setResponseData(
            ResponseData().apply {
                setContent(
                    responseData,
                    response.headers().toMultimap()
                )
            }
        )
    } else {
        if (response.body() != null) {
            val body = Gson().fromJson(
                response.body()?.string(), GetTokenLoginDto::class.java
            )
            loginResult.setLoginResultData(body.loginInfo)
            loginResult.setLoginResultData(body.additionalUserInfo)
            // oauth and rsaKey are nullable in the DTO and are set only when present.
            body.oauth?.let { oauth: OAuth ->
                loginResult.setLoginResultData(oauth)
            }

            body.rsaKey?.let { rsaKey: RSAKey ->
                loginResult.setLoginResultData(rsaKey)
            }
        } else {
            val body = Gson().fromJson(
                response.errorBody()?.string(), GetTokenLoginDto::class.java
            )
            loginResult.setLoginResultData(body.loginInfo)
            loginResult.setLoginResultData(body.additionalUserInfo)
            body.oauth?.let { oauth: OAuth ->
                loginResult.setLoginResultData(oauth)
            }

            body.rsaKey?.let { rsaKey: RSAKey ->
                loginResult.setLoginResultData(rsaKey)
            }
        }
    }

    // Runs after either branch has filled loginResult, so the post-login step sees the parsed
    // data; skipDeviceCheck is read from NidRepository at call time.
    loginResult.processAfterLogin(
        context,
        true,
        NidRepository.skipDeviceCheck,
        "",
        loginType
    )

    callback?.onResult(
        loginType, "", loginResult
    )
}
