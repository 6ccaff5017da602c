/*
 * Holds the process-wide network phase and derives the API base URL from it on every read of
 * baseUrl. Assigning a different phase cancels outstanding EditorApi calls, clears the service
 * factory caches and passes the phase name to NLogSender. The shared logging interceptor is built
 * on first use at BODY level.
 */
package com.navercorp.android.smarteditor.network.api

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.smarteditor.network.SEPhase
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.apis.NetworkServiceFactory
import com.navercorp.android.smarteditor.network.interceptors.CustomLoggingInterceptor
import com.navercorp.fennonia.logging.nlog.NLogSender
import debug.DebugLogger

object SENetwork {

    /**
     * Same address as the REAL branch of resolveBaseUrl.
     */
    const val DEFAULT_BASE_URL = "https://apis.editor.example/editorMobileApps/editorPlatform/"

    val baseUrl: String
        get() = resolveBaseUrl()

    var phase: SEPhase = SEPhase.REAL
        set(value) {
            // Assigning the current phase again does nothing, so in-flight calls are not cancelled
            // needlessly.
            if (field != value) {
                field = value
                // Calls are cancelled before the caches are cleared.
                EditorApi.cancelAll()
                NetworkServiceFactory.clearCaches()

                NLogSender.setPhase(value.name)
            }
        }

    /**
     * The first callback writes messages to DebugLogger at debug level; the second reports them as
     * errors to SEOneLogger under the tag "EditorApi".
     */
    val loggingInterceptor: CustomLoggingInterceptor by lazy {
        CustomLoggingInterceptor(
            { msg -> discardLog(msg) },
            { msg -> logToEditorApi(msg) }
        ).apply { setLevel(CustomLoggingInterceptor.Level.BODY) }
    }

    private fun resolveBaseUrl(): String {
        return when (phase) {
            SEPhase.STAGE -> "https://apis.editor.example/editorMobileApps/editorPlatformSTAGE/"
            SEPhase.DEV -> "https://dev-pub.apis.editor.example/editorMobileApps/editorPlatform/"
            SEPhase.QA -> "https://dev-pub.apis.editor.example/editorMobileApps/editorPlatformQA/"
            SEPhase.REAL -> "https://apis.editor.example/editorMobileApps/editorPlatform/"
        }
    }

    private fun discardLog(msg: String) {
        DebugLogger.d { msg }
    }

    private fun logToEditorApi(msg: String) {
        SEOneLogger.error("EditorApi", msg, true)
    }
}
