package interceptor

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The headers every request of the login API carries besides its own (user agent, cookie): the
 * language the answers' titles and texts are to be in, the device's.
 */
class CommonHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Accept-Language", Locale.getDefault().toLanguageTag())
                .build(),
        )
}
