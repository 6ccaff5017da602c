/*
 * Builds Retrofit service proxies for a caller-chosen service key, pairing each key with a base
 * URL, a shared Retrofit builder and an OkHttp client chosen by service class. create picks a
 * client by class and sets it on the key's builder before building. Image, video and audio upload
 * classes each use their own client cache, and every other class uses the default cache. Builders
 * and clients are built lazily on first use and cached per key in concurrent maps. A key that
 * never went through setBaseUrl falls back to SENetwork.baseUrl, and clearCaches drops every cache
 * so later calls rebuild from scratch.
 */
package com.navercorp.android.fennonia.network.apis

import com.navercorp.android.fennonia.commons.defaultOkHttpClient
import com.navercorp.android.smarteditor.network.api.SENetwork
import com.navercorp.android.smarteditor.network.interceptors.AuthInterceptor
import com.navercorp.android.smarteditor.network.interceptors.HMACInterceptor
import com.navercorp.android.fennonia.network.interceptors.UserAgentInterceptor2
import com.navercorp.android.fennonia.network.services.AudioUploadService
import com.navercorp.android.fennonia.network.services.ImageFileUploadService
import com.navercorp.android.fennonia.network.services.NDriveService
import com.navercorp.android.fennonia.network.services.VideoFileUploadService
import com.navercorp.android.fennonia.network.utils.AnnotatedConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object NetworkServiceFactory {
    /**
     * One mutable builder per key, shared by every service created under that key; buildRetrofit
     * locks on it while swapping in a client.
     */
    private val retrofitBuilders = ConcurrentHashMap<String, Retrofit.Builder>()
    private val baseUrls = ConcurrentHashMap<String, String>()

    // OkHttp clients are cached per service key
    private val defaultClients = ConcurrentHashMap<String, OkHttpClient>()
    /**
     * Each upload kind keeps its own per-key cache because its interceptors and base timeouts
     * differ from the default client's.
     */
    private val imageUploadClients = ConcurrentHashMap<String, OkHttpClient>()
    private val videoUploadClients = ConcurrentHashMap<String, OkHttpClient>()
    /**
     * Lazy, so this map is only allocated once an audio client or clearCaches first asks for it.
     */
    private val audioUploaderClients: Lazy<ConcurrentHashMap<String, OkHttpClient>> = lazy { ConcurrentHashMap() }

    /**
     * Classes that default to a 600-second timeout in create; all other classes default to 30.
     */
    private val servicesWithLongTimeout = lazy {
        listOf(
            ImageFileUploadService::class.java,
            VideoFileUploadService::class.java,
            AudioUploadService::class.java,
            NDriveService::class.java
        )
    }

    /**
     * For example, a base URL ending in "v2" is stored as "v2/", since Retrofit rejects a base URL
     * whose path lacks a trailing slash. Rebuilding the builder makes later create calls use the
     * new URL, while clients already cached for the key are kept.
     */
    fun setBaseUrl(serviceKey: String, baseUrl: String) {
        val normalizedBaseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        baseUrls[serviceKey] = normalizedBaseUrl
        createRetrofitBuilder(serviceKey)
    }

    /**
     * Nothing here is locked, so a create running at the same time may fill the caches again
     * straight away.
     */
    fun clearCaches() {
        baseUrls.clear()
        retrofitBuilders.clear()
        defaultClients.clear()
        imageUploadClients.clear()
        videoUploadClients.clear()
        getAudioUploaderClients().clear()
    }

    /**
     * The default timeout comes from the class, so NDriveService gets 600 while still taking the
     * default client path.
     */
    fun <Service> create(
        service: Class<Service>,
        serviceKey: String,
        timeoutSeconds: Long = service.getTimeout(),
        encryptKey: String = "ENCRYPT_KEY_PLACEHOLDER"
    ): Service {
        val client = getClient(service, serviceKey, timeoutSeconds, encryptKey)
        val retrofit = buildRetrofit(serviceKey, client)
        return retrofit.create(service)
    }

    private fun createRetrofitBuilder(serviceKey: String): Retrofit.Builder {
        // getOrPut stores the SENetwork fallback, so the key keeps that URL until setBaseUrl
        // replaces it.
        val baseUrl = baseUrls.getOrPut(serviceKey) { SENetwork.baseUrl }
        return com.navercorp.android.fennonia.commons.createRetrofitBuilder()
            .baseUrl(baseUrl)
            .addConverterFactory(AnnotatedConverterFactory())
            .also { retrofitBuilders[serviceKey] = it }
    }

    private fun <Service> getClient(
        service: Class<Service>,
        serviceKey: String,
        timeoutSeconds: Long,
        encryptKey: String
    ): OkHttpClient {
        // Matching is by exact class equality, so any class not listed here, NDriveService
        // included, gets the default client.
        return when (service) {
            ImageFileUploadService::class.java -> getImageUploadClient(serviceKey, timeoutSeconds)
            VideoFileUploadService::class.java -> getVideoUploadClient(serviceKey, timeoutSeconds)
            AudioUploadService::class.java -> getAudioUploadClient(serviceKey, timeoutSeconds, encryptKey)
            else -> getDefaultClient(serviceKey, timeoutSeconds, encryptKey)
        }
    }

    private fun getDefaultClient(serviceKey: String, timeoutSeconds: Long, encryptKey: String): OkHttpClient {
        // The cache key is serviceKey alone, so the encryptKey given on the first call for a key
        // is built into the client, and later calls with another encryptKey still get that client.
        // Interceptors run in the order they are added, so the loggers added after the
        // header-setting interceptors see the headers those add.
        val client = defaultClients.getOrPut(serviceKey) {
            defaultOkHttpClient.newBuilder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(AuthInterceptor(serviceKey))
                .addInterceptor(HMACInterceptor(encryptKey))
                .addInterceptor(UserAgentInterceptor2(serviceKey))
                .addInterceptor(SENetwork.loggingInterceptor)
                .addInterceptor(RequestContentTypeInterceptor())
                .addInterceptor(HttpLoggingInterceptor())
                .build()
        }
        // A non-default timeout derives a new client from the cached one
        return if (timeoutSeconds != 30L) {
            // The derived client is rebuilt on every call and not cached, and its connect timeout
            // stays at 30; with NDriveService's default of 600, read and write become 600 while
            // connect stays 30.
            client.newBuilder()
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build()
        } else {
            client
        }
    }

    private fun getImageUploadClient(serviceKey: String, timeoutSeconds: Long): OkHttpClient {
        // Unlike the default client, this one has no HMAC interceptor and asks for XML responses.
        val client = imageUploadClients.getOrPut(serviceKey) {
            defaultOkHttpClient.newBuilder()
                .connectTimeout(600L, TimeUnit.SECONDS)
                .readTimeout(600L, TimeUnit.SECONDS)
                .writeTimeout(600L, TimeUnit.SECONDS)
                .addInterceptor(AuthInterceptor(serviceKey))
                .addInterceptor(UserAgentInterceptor2(serviceKey))
                .addInterceptor(SENetwork.loggingInterceptor)
                .addInterceptor(AcceptXmlInterceptor())
                .addInterceptor(HttpLoggingInterceptor())
                .build()
        }
        // A caller passing 30 gets read and write timeouts of 30 but keeps the 600-second connect
        // timeout of the cached client.
        return if (timeoutSeconds != 600L) {
            client.newBuilder()
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build()
        } else {
            client
        }
    }

    private fun getVideoUploadClient(serviceKey: String, timeoutSeconds: Long): OkHttpClient {
        // This client sets neither a default Content-Type nor an Accept header.
        val client = videoUploadClients.getOrPut(serviceKey) {
            defaultOkHttpClient.newBuilder()
                .connectTimeout(600L, TimeUnit.SECONDS)
                .readTimeout(600L, TimeUnit.SECONDS)
                .writeTimeout(600L, TimeUnit.SECONDS)
                .addInterceptor(AuthInterceptor(serviceKey))
                .addInterceptor(SENetwork.loggingInterceptor)
                .addInterceptor(UserAgentInterceptor2(serviceKey))
                .addInterceptor(HttpLoggingInterceptor())
                .build()
        }
        return if (timeoutSeconds != 600L) {
            client.newBuilder()
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build()
        } else {
            client
        }
    }

    private fun getAudioUploadClient(serviceKey: String, timeoutSeconds: Long, encryptKey: String): OkHttpClient {
        // Unlike the image and video clients, this one adds no AuthInterceptor and does use
        // encryptKey.
        val client = getAudioUploaderClients().getOrPut(serviceKey) {
            defaultOkHttpClient.newBuilder()
                .connectTimeout(600L, TimeUnit.SECONDS)
                .readTimeout(600L, TimeUnit.SECONDS)
                .writeTimeout(600L, TimeUnit.SECONDS)
                .addInterceptor(HMACInterceptor(encryptKey))
                .addInterceptor(SENetwork.loggingInterceptor)
                .addInterceptor(UserAgentInterceptor2(serviceKey))
                .addInterceptor(HttpLoggingInterceptor())
                .build()
        }
        return if (timeoutSeconds != 600L) {
            client.newBuilder()
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build()
        } else {
            client
        }
    }

    private fun getAudioUploaderClients(): ConcurrentHashMap<String, OkHttpClient> {
        // The first read here creates the map.
        return audioUploaderClients.value
    }

    private fun <Service> Class<Service>.getTimeout(): Long {
        // Membership uses class equality, so only the four listed classes map to 600.
        return if (this in getLongTimeoutServices()) {
            600L
        } else {
            30L
        }
    }

    private fun getLongTimeoutServices(): List<Class<out Any>> {
        return servicesWithLongTimeout.value
    }

    private fun buildRetrofit(serviceKey: String, client: OkHttpClient): Retrofit {
        // Creates the builder on first use when setBaseUrl was never called for this key.
        val builder = retrofitBuilders.getOrPut(serviceKey) { createRetrofitBuilder(serviceKey) }
        // The builder is shared per key, so without this lock two threads could each set their
        // client and one could build a Retrofit holding the other's client.
        return synchronized(builder) {
            builder.client(client)
                .build()
        }
    }

    private class RequestContentTypeInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // A JSON Content-Type is added only when the request has none, and requests that
            // already carry one pass on unchanged.
            val request = if (chain.request().header("Content-Type") == null) {
                chain.request().newBuilder()
                    .header("Content-Type", "application/json; charset=UTF-8")
                    .build()
            } else {
                chain.request()
            }
            return chain.proceed(request)
        }
    }

    private class AcceptXmlInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // header() replaces any Accept value the request already had, so every request through
            // the image client asks for XML.
            val request = chain.request().newBuilder()
                .header("Accept", "application/xml")
                .build()
            return chain.proceed(request)
        }
    }
}
