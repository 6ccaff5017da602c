package com.navercorp.nid.utils

import com.naver.login.core.util.AppUtils
import com.navercorp.nid.NidAppContext

/**
 * The user agent the login requests send (UserAgentInterceptor adds the same to each request).
 */
object NidUserAgent {
    fun create(): String = AppUtils.getUserAgent(NidAppContext.getCtx())
}
