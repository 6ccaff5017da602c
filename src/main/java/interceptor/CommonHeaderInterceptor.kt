package interceptor

import com.navercorp.nid.base.network.interceptor.UserAgentInterceptor
import okhttp3.Interceptor

/**
 * The header every request of the login API carries: the app's user agent (the one the login
 * calls also name each, and the login logs' client sends).
 */
class CommonHeaderInterceptor : Interceptor by UserAgentInterceptor()
