package com.navercorp.android.fennonia.network

import app.fennonia.FennoNiaToken
import com.navercorp.android.fennonia.network.apis.NetworkServiceFactory
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration
import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs
import editor.config.ApiConfigRegistry
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource

/**
 * The editor platform of the network tests: a local server that the service key's base URL points
 * at, with the host's configuration registered for the key (none: the app's own stays registered).
 */
class LocalEditorPlatform(
    private val key: String,
    private val config: EditorConfiguration?,
    private val basePath: String = "/",
) : ExternalResource() {

    private val server = MockWebServer()

    fun enqueue(response: MockResponse) = server.enqueue(response)

    /** Answers each request by what it asks for (requests that run side by side). */
    fun serve(dispatcher: Dispatcher) { server.dispatcher = dispatcher }

    fun takeRequest(): RecordedRequest = server.takeRequest()

    fun url(path: String) = server.url(path)

    override fun before() {
        server.start()
        NetworkServiceFactory.clearCaches()
        config?.let { ApiConfigRegistry.INSTANCE.addConfig(key, it) }
        NetworkServiceFactory.setBaseUrl(key, server.url(basePath).toString())
    }

    override fun after() {
        server.shutdown()
        NetworkServiceFactory.clearCaches()
    }
}

/** A host's configuration, as an app registers it for its editor key. */
fun hostConfiguration(
    appCode: String,
    serviceId: String = "svc",
    token: (refresh: Boolean) -> FennoNiaToken = { FennoNiaToken("t") },
) = object : EditorConfiguration {
    override fun getAppCode() = appCode
    override fun getAppVersionName() = "1.0"
    override fun fetchEditorAccessToken(refresh: Boolean) = token(refresh)
    override fun getPhotoInfraConfigs() = SEPhotoInfraConfigs.defaults
    override fun getLoggingInfo() = ""
    override fun getServiceId() = serviceId
    override fun getUserAgentServiceId() = "ua"
}
