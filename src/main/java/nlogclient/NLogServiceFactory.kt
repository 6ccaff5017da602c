package nlogclient

import com.navercorp.fennonia.logging.nlog.network.NLogService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import sender.LogSenderInfo

/**
 * Builds the NLog collector's service for one send.
 */
object NLogServiceFactory {

    /**
     * A service posting to [url] (the phase's collector); the sender's login cookie, when there
     * is one, goes with each post.
     */
    fun create(config: LogSenderInfo, url: String): NLogService {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val cookie = config.loginCookie
                val request = if (cookie.isNullOrEmpty()) {
                    chain.request()
                } else {
                    chain.request().newBuilder().header("Cookie", cookie).build()
                }
                chain.proceed(request)
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .client(client)
            .build()
            .create(NLogService::class.java)
    }
}
