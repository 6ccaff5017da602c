/*
 * Adds JSON, charset, locale and client-identifying headers to each request passing through this
 * OkHttp interceptor, then forwards it down the chain. The User-Agent is rebuilt on every request
 * from device build fields and the EditorConfiguration looked up under configKey, so a config
 * change shows up on the next call.
 */
package com.navercorp.android.smarteditor.network.interceptors

import android.os.Build
import editor.config.ApiConfigRegistry
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class DefaultHeaderInterceptor(private val configKey: String) : Interceptor {

    /**
     * Recomputed on each access, giving for example nApps (Android OS 13; Maker Model; service id;
     * version name).
     */
    private val userAgent: String
        get() {
            val osvStr = "Android OS " + Build.VERSION.RELEASE
            val deviceStr = Build.MANUFACTURER + " " + Build.MODEL
            val editorApiConfigs: EditorConfiguration = ApiConfigRegistry.INSTANCE.getConfig(configKey)

            return String.format(
                "nApps (%s; %s; %s; %s)",
                osvStr,
                deviceStr,
                editorApiConfigs.userAgentServiceId,
                editorApiConfigs.appVersionName
            )
        }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing value with the same name rather than adding a second one.
        val request = chain.request()
            .newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Charset", "UTF-8")
            .header("Accept-Language", Locale.getDefault().toString())
            .header("User-Agent", userAgent)
            .header("Referrer", "")
            .build()

        return chain.proceed(request)
    }
}
