package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.LogoutDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

internal class LogoutFlow(private val callBack: NaverLoginConnectionCallBack?, private val id: String, private val api: NidApi, private val token: String?, private val clientId: String?, private val deviceId: String?, private val companion: NidRepository.Companion, private val result: LoginResult, private val context: Context, private val flag: Boolean) {
    suspend operator fun invoke() {
        // The start notice goes out on Main before the request is issued.
        withContext(Dispatchers.Main) { RequestStartLambda(callBack, id)() }
        // Request failures are captured, not thrown, so the processing on Main below still runs.
        val response: Result<retrofit2.Response<ResponseBody>> = runCatching {
            withContext(Dispatchers.IO) { LogoutApiLambda(api, token, clientId, deviceId)() }
        }

        if (response.isSuccess) {
            val res = response.getOrThrow()
            // Error responses are parsed too. When body is null, the content comes from errorBody.
            val content = res.body()?.string() ?: res.errorBody()?.string()
            // A reference comparison against Type.XML selects the XML path; any other apiType is
            // parsed as JSON.
            if (companion.apiType === Type.XML) {
                result.responseData = ResponseData().apply { setContent(content, res.headers().r()) }
            } else {
                result.loginResultData = Gson().fromJson(content, LogoutDto::class.java).loginInfo
            }
        }

        response.exceptionOrNull()?.let { companion.applyLoginFailure(result, it) }

        withContext(Dispatchers.Main) {
            ProcessLogoutLambda(result, context, flag, id, callBack)()
        }
    }
}
