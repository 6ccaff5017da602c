/*
 * Looks up the editor API config registered under configKey, fetches its access token, and
 * attaches that token and any signed-in account cookie before forwarding the request. Token
 * fetching goes through one wrapper that turns any thrown failure into an empty token, so a failed
 * token lookup does not stop the request. A token seen as expired is fetched again with a forced
 * refresh before sending. After a 403 the first response is closed and the same builder is resent
 * with a newly forced token.
 */
package com.navercorp.android.smarteditor.network.interceptors

import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import com.navercorp.android.fennonia.commons.logging.SELog
import app.fennonia.FennoNiaToken
import editor.config.ApiConfigRegistry
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that appends the Cookie and SE-Authorization headers on every request
 * and retries once with a refreshed token when the server answers 403.
 */
internal class AuthInterceptor(
    private val configKey: String
) : Interceptor {
    companion object {
        private const val TAG = "EditorApi"
    }

    private val isRetried: AtomicBoolean = AtomicBoolean(false)

    private fun isTokenExpiredError(response: Response): Boolean {
        return response.code == 403
    }

    /**
     * Returns a token with empty text and no expiry when the registry lookup or the fetch throws.
     * The non-empty check below then leaves the SE-Authorization header off.
     */
    private fun safeFetchEditorAccessToken(forceToRefresh: Boolean): FennoNiaToken = runCatching {
        ApiConfigRegistry.INSTANCE.getConfig(configKey)
            .fetchEditorAccessToken(forceToRefresh)
            .also {
                SELog.d(TAG, "Editor Access Token : expireTime=${it.expireTime}", false)
            }
    }.onFailure { error ->
        SELog.e("fetchEditorAccessToken", error.message, error, true)
    }.getOrDefault(FennoNiaToken(""))

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // The Cookie header is added only when account info exists and its cookie is not blank.
        SENaverAccountInfoHolder.accountInfo?.let {
            it.cookie?.takeIf { cookie -> cookie.isNotBlank() }?.let { cookie ->
                requestBuilder.header("Cookie", cookie)
            }
        }

        var fennoNiaToken: FennoNiaToken = safeFetchEditorAccessToken(forceToRefresh = false)

        if (fennoNiaToken.isExpired()) {
            SELog.d(TAG, "Editor Access Token was expired - Client check : expireTime=${fennoNiaToken.expireTime}", true)
            fennoNiaToken = safeFetchEditorAccessToken(forceToRefresh = true)
        }
        if (fennoNiaToken.token.isNotEmpty()) {
            requestBuilder.header("SE-Authorization", fennoNiaToken.token)
        }

        val newResponse = chain.proceed(requestBuilder.build())

        return when {
            // A non-403 response is returned as is and clears the flag. Each request gets its
            // own check. At most one retry follows a 403.
            isTokenExpiredError(newResponse).not() -> {
                isRetried.set(false)
                newResponse
            }

            else -> {
                SELog.e(TAG, "Editor Access Token was expired - Server check : expireTime=${fennoNiaToken.expireTime}", true)
                isRetried.set(true)
                // The 403 response is closed before proceeding again so its body is released. The
                // retry reuses the same builder and replaces only SE-Authorization.
                newResponse.close()

                chain.proceed(
                    requestBuilder.header("SE-Authorization", safeFetchEditorAccessToken(forceToRefresh = true).token).build()
                )
            }
        }
    }
}
