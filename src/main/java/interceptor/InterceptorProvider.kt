package interceptor

import okhttp3.Interceptor

/**
 * Hands the network module the interceptor that every client of the editor adds last.
 */
interface InterceptorProvider {
    fun interceptor(): Interceptor
}
