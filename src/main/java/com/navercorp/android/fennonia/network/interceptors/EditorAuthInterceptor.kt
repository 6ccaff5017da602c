package com.navercorp.android.fennonia.network.interceptors

import app.fennonia.FennoNiaToken
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import com.navercorp.android.fennonia.commons.logging.SELog
import editor.config.ApiConfigRegistry
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adds the account cookie and the SE-Authorization token of the service key's configuration to
 * each request, and retries once with a refreshed token when the server answers 403.
 */
internal class EditorAuthInterceptor(
    private val configKey: String
) : Interceptor {
    companion object {
        private const val TAG = "EditorApi"
    }

    private val isRetried: AtomicBoolean = AtomicBoolean(false)

    /**
     * A failing token provider is logged and gives an empty token, so no SE-Authorization header
     * is added.
     */
    private fun safeFetchEditorAccessToken(forceToRefresh: Boolean): FennoNiaToken = runCatching {
        ApiConfigRegistry.INSTANCE.getConfig(configKey).fetchEditorAccessToken(forceToRefresh)
    }.onFailure { error ->
        SELog.e("fetchEditorAccessToken", error.message, error, true)
    }.getOrDefault(FennoNiaToken(""))

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        SENaverAccountInfoHolder.accountInfo?.cookie?.takeIf { it.isNotBlank() }?.let { cookie ->
            requestBuilder.header("Cookie", cookie)
        }

        var token = safeFetchEditorAccessToken(forceToRefresh = false)
        if (token.isExpired()) {
            SELog.d(TAG, "Editor Access Token was expired - Client check : expireTime=${token.expireTime}", true)
            token = safeFetchEditorAccessToken(forceToRefresh = true)
        }
        if (token.token.isNotEmpty()) {
            requestBuilder.header("SE-Authorization", token.token)
        }

        val response = chain.proceed(requestBuilder.build())
        return if (response.code != 403 || isRetried.get()) {
            isRetried.set(false)
            response
        } else {
            SELog.e(TAG, "Editor Access Token was expired - Server check : expireTime=${token.expireTime}", true)
            isRetried.set(true)
            response.close()
            chain.proceed(
                requestBuilder.header("SE-Authorization", safeFetchEditorAccessToken(forceToRefresh = true).token).build()
            )
        }
    }
}
