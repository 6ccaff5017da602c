package login.url

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback
import java.util.regex.Pattern

/**
 * Classifies URLs seen during login and starts the matching action. Every check returns false, or
 * type 0, for null instead of throwing.
 */
class LoginUrlHelper(val context: Context) {
    companion object {
        /**
         * The same address as FINISH_URL, percent-encoded.
         */
        const val ENCODED_FINISH_URL = "http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish"
        const val FINISH_URL = "http://nid.naver.com/com.nhn.login_global/inweb/finish"
    }

    private val mobileHttpHome = "http://m.naver.com"
    private val mobileHttpsHome = "https://m.naver.com"
    private val encodedMobileHttpHome = "http%3a%2f%2fm.naver.com"
    private val encodedMobileHttpsHome = "https%3a%2f%2fm.naver.com"
    private val loginUrlPrefix = "https://nid.naver.com/nidlogin.login?svctype=262144&url="
    private val loginUrlLocaleEn = "https://nid.naver.com/nidlogin.login?svctype=262144&locale=en_us"
    private val wwwHttpHome: String = "http://www.naver.com"
    private val wwwHttpsHome: String = "https://www.naver.com"
    private val loginPathMarker = "://nid.naver.com/nidlogin.login"
    private val remoteLoginPathMarker = "://nid.naver.com/nidlogin.remote"
    private val logoutPathMarker = "://nid.naver.com/nidlogin.logout"
    private val naverLoginUrlPattern = "https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?"
    private val oauthUrlPattern = "https?://([^/]*\\.)?nid.naver.com/naver.oauth(\\?.*)?"
    private val idJoinCompleteUrl = "https://nid.naver.com/user2/IDPJoin?m=viewComplete"
    private val loginFinishUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/finish"
    private val joinSuccessUrlHttp = "http://nid.naver.com/com.nhn.login_global/inweb/join.success"
    private val joinSuccessUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/join.success"
    private val joinRequestUpdateUrlHttp = "http://nid.naver.com/com.nhn.login_global/inweb/join.requestupdate"
    private val joinRequestUpdateUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/join.requestupdate"
    private val userUpdateSuccessUrlHttp = "http://nid.naver.com/com.nhn.login_global/inweb/user_update.success"
    private val userUpdateSuccessUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/user_update.success"
    private val userUpdateFailUrlHttp = "http://nid.naver.com/com.nhn.login_global/inweb/user_update.fail"
    private val userUpdateFailUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/user_update.fail"

    @Deprecated(replaceWith = ReplaceWith(expression = "isNaverLoginUrl(url)"), message = "This method was deprecated.")
    fun isNaverLoginUrl2(str: String?): Boolean {
        return if (str == null) {
            false
        } else {
            // Pattern.matches requires the whole string to match. Any subdomain prefix and any
            // query string are allowed, but a longer path after the login path fails.
            Pattern.matches(this.naverLoginUrlPattern, str) || isOnLoginServer(str, "/nidlogin.login")
        }
    }

    @Deprecated(replaceWith = ReplaceWith(expression = "isOAuthLoginUrl(url)"), message = "This method was deprecated.")
    fun isOAuthLoginUrl2(str: String?): Boolean {
        return if (str == null) {
            false
        } else {
            Pattern.matches(this.oauthUrlPattern, str) || isOnLoginServer(str, "/naver.oauth")
        }
    }

    /** The login server of the setting kin.login.server serves [path] at [str] (any query). */
    private fun isOnLoginServer(str: String, path: String): Boolean {
        val server = LoginDefine.loginServer()?.trimEnd('/') ?: return false
        val url = str.substringBefore('?')
        return url == server + path
    }

    fun isRegistrationViewUrl(str: String?): Boolean {
        if (str == null) {
            return false
        }
        try {
            val u1 = Uri.parse(str)
            // Requires both a host and a query. The "m" parameter must equal getRegistrationView
            // exactly, including case, and any parse error yields false.
            return if (u1.host == null || u1.query == null) {
                false
            } else {
                "getRegistrationView" == u1.getQueryParameter("m")
            }
        } catch (e1: Throwable) {
            return false
        }
    }

    fun isLoginOrOAuthUrl(str: String?): Boolean {
        return isNaverLoginUrl2(str) || isOAuthLoginUrl2(str)
    }

    fun isNaverWebUrl(str: String?): Boolean {
        if (str == null) {
            return false
        }
        // All comparisons ignore case. The two finish URLs must match in full, while the home and
        // login addresses only need to match as a prefix.
        return if (str.equals(FINISH_URL, true) || str.equals(this.loginFinishUrlHttps, true) || str.lowercase().startsWith(this.mobileHttpHome, true) || str.lowercase().startsWith(this.mobileHttpsHome, true) || str.lowercase().startsWith(this.wwwHttpHome, true) || str.lowercase().startsWith(this.wwwHttpsHome, true) || str.lowercase().startsWith(this.loginUrlPrefix, true) || str.lowercase().startsWith(this.loginUrlPrefix + this.mobileHttpHome, true) || str.lowercase().startsWith(this.loginUrlPrefix + this.encodedMobileHttpHome, true) || str.lowercase().startsWith(this.loginUrlLocaleEn + "&url=" + this.encodedMobileHttpsHome, true) || str.lowercase().startsWith(this.loginUrlLocaleEn, true)) {
            true
        } else {
            false
        }
    }

    // 1: login, 2: number/remote login, 3: logout, 0: anything else
    fun getLoginUrlType(str: String?): Int {
        if (str == null) {
            return 0
        }
        // Markers are found anywhere in the string, even inside a query, and are tested in this
        // order. A URL containing both the login and the logout marker is type 1.
        return if (str.contains(this.loginPathMarker)) {
            // This prefix test is case-sensitive, so the same address with locale en_us gives type
            // 1, not 2.
            if (str.startsWith("https://nid.naver.com/nidlogin.login?mode=number&svctype=262144&locale=en_US")) {
                2
            } else {
                1
            }
        } else if (str.contains(this.remoteLoginPathMarker)) {
            2
        } else if (str.contains(this.logoutPathMarker)) {
            3
        } else {
            0
        }
    }

    fun isIdJoinCompleteUrl(str: String?): Boolean {
        return str != null && str.startsWith(this.idJoinCompleteUrl)
    }

    fun isConfirmUrl(str: String?): Boolean {
        if (str == null) {
            return false
        }
        // Case-sensitive prefix match, so anything after the confirm path is accepted.
        return str.startsWith("http://nid.naver.com/com.nhn.login_global/inweb/confirm") || str.startsWith("https://nid.naver.com/com.nhn.login_global/inweb/confirm")
    }

    fun isJoinRequestUpdateUrl(str: String?): Boolean {
        if (str == null) {
            return false
        }
        // Whole-string match that ignores case, as in the join and user-update checks below. A
        // trailing query string makes it false.
        return this.joinRequestUpdateUrlHttp.equals(str, true) || this.joinRequestUpdateUrlHttps.equals(str, true)
    }

    fun isJoinSuccessUrl(str: String?): Boolean {
        if (str == null) {
            return false
        }
        return this.joinSuccessUrlHttp.equals(str, true) || this.joinSuccessUrlHttps.equals(str, true)
    }

    fun isUserUpdateFailUrl(str: String?): Boolean {
        if (str == null) {
            return false
        }
        return this.userUpdateFailUrlHttp.equals(str, true) || this.userUpdateFailUrlHttps.equals(str, true)
    }

    fun isUserUpdateSuccessUrl(str: String?): Boolean {
        if (str == null) {
            return false
        }
        return this.userUpdateSuccessUrlHttp.equals(str, true) || this.userUpdateSuccessUrlHttps.equals(str, true)
    }

    fun isSoundCaptchaUrl(str: String?): Boolean {
        // Case-sensitive suffix test: the URL must end in lowercase wav, with or without a dot
        // before it.
        return if (str == null) {
            false
        } else {
            (str.startsWith("http://soundcaptcha.naver.com/") || str.startsWith("https://soundcaptcha.naver.com/")) && str.endsWith("wav")
        }
    }

    @Deprecated(replaceWith = ReplaceWith(expression = "processExtensionUrl(url)"), message = "This method was deprecated.")
    fun processExtensionUrl2(context: Context, str: String?): Boolean {
        return openMailOrTelUrl(str)
    }

    fun openMailOrTelUrl(str: String?): Boolean {
        val intent: Intent
        if (str == null) {
            return false
        }
        // Only mailto: and tel: are handled, and the prefix check is case-sensitive. Anything else
        // returns false without starting an activity. If no app handles the intent, startActivity
        // throws ActivityNotFoundException to the caller.
        if (str.startsWith("mailto:")) {
            intent = Intent("android.intent.action.SENDTO", Uri.parse(str))
        } else if (!str.startsWith("tel:")) {
            return false
        } else {
            intent = Intent("android.intent.action.DIAL", Uri.parse(str))
        }
        context.startActivity(intent)
        return true
    }

    @Deprecated(replaceWith = ReplaceWith(expression = "processUrl(isForWebLogin, url, callback)"), message = "This method was deprecated.")
    fun processUrl2(isForWebLogin: Boolean, view: View, str: String?, callback: LogoutEventCallback?): Boolean {
        return processLoginUrl(isForWebLogin, str, callback)
    }

    fun processLoginUrl(isForWebLogin: Boolean, str: String?, callback: LogoutEventCallback?): Boolean {
        // In web-login mode no URL is handled here, so false leaves it to the caller.
        if (isForWebLogin) {
            return false
        }
        when (getLoginUrlType(str)) {
            1 -> {
                var fromClazzName = ""
                // callingActivity is set only when this activity was started for a result. If
                // context is not an Activity, the cast fails, the name stays empty, and the login
                // activity is started.
                try {
                    val activity = context as Activity
                    activity.callingActivity?.let {
                        it.className?.let { callerClazzName ->
                            fromClazzName = callerClazzName
                        }
                    }
                } catch (e: Exception) {
                }
                // The name is non-empty only if the cast above succeeded, so the cast in the
                // finish branch cannot fail. Callers are matched by class-name suffix.
                if (fromClazzName.endsWith("OAuthLoginAddSimpleIdActivity") || fromClazzName.endsWith("NidLoginActivity") || fromClazzName.endsWith("NidSimpleLoginActivity") || fromClazzName.endsWith("NidSimpleIdAddActivity") || fromClazzName.endsWith("NLoginGlobalSimpleIdManagingActivity")) {
                    (context as Activity).finish()
                } else {
                    NidLoginManager.startLoginActivityFullSpec(context, 0, -1, true, true, true, false, str)
                }
                return true
            }
            2 -> {
                // Type 2 shows a notice first, then opens login with the fourth argument false,
                // where type 1 passes true.
                NidAppContext.toast(R.string.nloginglobal_signin_not_support_otn)
                NidLoginManager.startLoginActivityFullSpec(context, 0, -1, false, true, true, false, str)
                return true
            }
            3 -> {
                // callback may be null. True is returned as soon as this call returns.
                NidLoginManager.nonBlockingLogout(context, true, callback)
                return true
            }
            else -> {
                return false
            }
        }
    }
}
