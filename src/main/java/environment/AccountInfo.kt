package environment

import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfo

/**
 * The signed-in user as the host app gives it to the editor: the user id sent with template,
 * upload and bookmark requests and the login cookie. It is the SENaverAccountInfo the host hands
 * to SENaverAccountInfoHolder, whose cookie is the login cookie.
 */
interface AccountInfo : SENaverAccountInfo {
    val loginCookie: String

    override val cookie: String get() = loginCookie
}
