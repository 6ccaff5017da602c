package com.navercorp.android.fennonia.network.api

import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.network.apis.NetworkServiceFactory
import com.navercorp.android.smarteditor.network.SEPhase
import com.navercorp.android.smarteditor.network.interceptors.CustomLoggingInterceptor
import com.navercorp.fennonia.logging.nlog.NLogSender

/**
 * The editor platform's network settings: the base URL that service keys without a URL of their
 * own use, and the shared logging interceptor.
 */
object SENetwork {

    const val DEFAULT_BASE_URL = "https://apis.editor.example/editorMobileApps/editorPlatform/"

    /**
     * Setting another URL drops the cached services, so the next request is built for it.
     */
    @JvmStatic
    var baseUrl: String = DEFAULT_BASE_URL
        set(value) {
            if (field != value) {
                field = value
                NetworkServiceFactory.clearCaches()
            }
        }

    /**
     * The server phase; the NLog sender follows it.
     */
    @JvmStatic
    var phase: SEPhase = SEPhase.REAL
        set(value) {
            if (field != value) {
                field = value
                NLogSender.setPhase(value.name)
            }
        }

    /**
     * Created once on first use and then shared; failed responses are reported.
     */
    @JvmStatic
    val loggingInterceptor: CustomLoggingInterceptor by lazy {
        CustomLoggingInterceptor(
            { msg -> SELog.d("EditorApi", msg) },
            { msg -> SEOneLogger.error("EditorApi", msg, true) }
        ).apply { setLevel(CustomLoggingInterceptor.Level.BODY) }
    }
}
