package repository

import com.navercorp.nid.browser.data.remote.NidWebBrowserDataSource
import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import com.navercorp.nid.login.LoginDefine

/**
 * The in-app browser's login: the login token a join page handed on is exchanged for a login at
 * the login server (naver.oauth). No answer, or an unreadable one, throws.
 */
class NidWebBrowserRepository internal constructor(
    private val dataSource: NidWebBrowserDataSource,
) {
    internal suspend fun getOAuthResponse(token: String): NidWebBrowserOAuthResponse {
        val parameters = mapOf(
            "mode" to "req_login_token",
            "login_token" to token,
            "svc" to LoginDefine.SVC,
        )
        return dataSource.fetchOAuthResponse(parameters) ?: throw IllegalStateException("no login result for the token")
    }
}
