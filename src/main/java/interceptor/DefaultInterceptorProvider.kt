package interceptor

import okhttp3.Interceptor

/**
 * The interceptor used when the host adds none of its own: requests pass on unchanged.
 */
class DefaultInterceptorProvider : InterceptorProvider {
    override fun interceptor(): Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
}
