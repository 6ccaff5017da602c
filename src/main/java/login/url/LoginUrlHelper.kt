/*
 * Classifies URLs met during web-based sign-in and acts on some of them. Most methods are
 * independent predicates that return false, or 0, for null. They compare against fixed login-host
 * URLs by prefix, by exact case-insensitive match, by regular expression, or against the
 * configured login server. processLoginUrl uses getLoginUrlType and the Activity held in context
 * to finish the current screen, start a login screen or log out. openMailOrTelUrl passes mailto
 * and tel links to the system, and the deprecated methods ending in 2 delegate to the newer ones.
 */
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

class LoginUrlHelper(val context: Context) {
    companion object {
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
    /**
     * Used with Pattern.matches, which requires the whole URL to match. A subdomain before the
     * host and a query after the path are optional, and nothing else may follow the path.
     */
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
    fun isNaverLoginUrl2(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            Pattern.matches(this.naverLoginUrlPattern, url) || isOnLoginServer(url, "/nidlogin.login")
        }
    }

    @Deprecated(replaceWith = ReplaceWith(expression = "isOAuthLoginUrl(url)"), message = "This method was deprecated.")
    fun isOAuthLoginUrl2(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            Pattern.matches(this.oauthUrlPattern, url) || isOnLoginServer(url, "/naver.oauth")
        }
    }

    /** The login server of the setting kin.login.server serves [path] at [url] (any query). */
    private fun isOnLoginServer(url: String, path: String): Boolean {
        val server = LoginDefine.loginServer()?.trimEnd('/') ?: return false
        // The query is ignored, but scheme, host and path must match exactly, including case.
        val withoutQuery = url.substringBefore('?')
        return withoutQuery == server + path
    }

    fun isRegistrationViewUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        try {
            val uri = Uri.parse(url)
            return if (uri.host == null || uri.query == null) {
                false
            } else {
                "getRegistrationView" == uri.getQueryParameter("m")
            }
        } catch (e: Throwable) {
            return false
        }
    }

    fun isLoginOrOAuthUrl(url: String?): Boolean {
        return isNaverLoginUrl2(url) || isOAuthLoginUrl2(url)
    }

    fun isNaverWebUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // Every comparison ignores case. The finish URLs must match the whole URL, while the home
        // and login entries only need to match a prefix, so any path or query after them is
        // accepted.
        return if (url.equals(FINISH_URL, true) || url.equals(this.loginFinishUrlHttps, true) || url.lowercase().startsWith(this.mobileHttpHome, true) || url.lowercase().startsWith(this.mobileHttpsHome, true) || url.lowercase().startsWith(this.wwwHttpHome, true) || url.lowercase().startsWith(this.wwwHttpsHome, true) || url.lowercase().startsWith(this.loginUrlPrefix, true) || url.lowercase().startsWith(this.loginUrlPrefix + this.mobileHttpHome, true) || url.lowercase().startsWith(this.loginUrlPrefix + this.encodedMobileHttpHome, true) || url.lowercase().startsWith(this.loginUrlLocaleEn + "&url=" + this.encodedMobileHttpsHome, true) || url.lowercase().startsWith(this.loginUrlLocaleEn, true)) {
            true
        } else {
            false
        }
    }

    // 1: login, 2: number/remote login, 3: logout, 0: anything else
    fun getLoginUrlType(url: String?): Int {
        if (url == null) {
            return 0
        }
        // The checks run in order, so a URL containing the login marker is type 1 or 2 even if it
        // also contains the logout marker. Matching is case-sensitive and by substring, so a
        // marker inside a query parameter also counts.
        return if (url.contains(this.loginPathMarker)) {
            // Only this exact prefix, with locale=en_US in that case, makes a login URL type 2.
            // The same parameters in a different order give type 1.
            if (url.startsWith("https://nid.naver.com/nidlogin.login?mode=number&svctype=262144&locale=en_US")) {
                2
            } else {
                1
            }
        } else if (url.contains(this.remoteLoginPathMarker)) {
            2
        } else if (url.contains(this.logoutPathMarker)) {
            3
        } else {
            0
        }
    }

    fun isIdJoinCompleteUrl(url: String?): Boolean {
        // Prefix match, so parameters after m=viewComplete still count as complete.
        return url != null && url.startsWith(this.idJoinCompleteUrl)
    }

    fun isConfirmUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return url.startsWith("http://nid.naver.com/com.nhn.login_global/inweb/confirm") || url.startsWith("https://nid.naver.com/com.nhn.login_global/inweb/confirm")
    }

    fun isJoinRequestUpdateUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // Whole-URL match ignoring case, as in the join-success and user-update checks below; a
        // trailing slash or an added query makes it fail.
        return this.joinRequestUpdateUrlHttp.equals(url, true) || this.joinRequestUpdateUrlHttps.equals(url, true)
    }

    fun isJoinSuccessUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return this.joinSuccessUrlHttp.equals(url, true) || this.joinSuccessUrlHttps.equals(url, true)
    }

    fun isUserUpdateFailUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return this.userUpdateFailUrlHttp.equals(url, true) || this.userUpdateFailUrlHttps.equals(url, true)
    }

    fun isUserUpdateSuccessUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return this.userUpdateSuccessUrlHttp.equals(url, true) || this.userUpdateSuccessUrlHttps.equals(url, true)
    }

    fun isSoundCaptchaUrl(url: String?): Boolean {
        // Needs both a captcha-host prefix and a case-sensitive wav suffix, so an upper-case
        // extension or a query after it returns false.
        return if (url == null) {
            false
        } else {
            (url.startsWith("http://soundcaptcha.naver.com/") || url.startsWith("https://soundcaptcha.naver.com/")) && url.endsWith("wav")
        }
    }

    @Deprecated(replaceWith = ReplaceWith(expression = "processExtensionUrl(url)"), message = "This method was deprecated.")
    fun processExtensionUrl2(context: Context, url: String?): Boolean {
        return openMailOrTelUrl(url)
    }

    /**
     * A mailto link opens a send intent and a tel link opens a dial intent, both started from the
     * constructor's context. Scheme checks are case-sensitive, and any other URL returns false
     * without starting anything.
     */
    fun openMailOrTelUrl(url: String?): Boolean {
        val intent: Intent
        if (url == null) {
            return false
        }
        if (url.startsWith("mailto:")) {
            intent = Intent("android.intent.action.SENDTO", Uri.parse(url))
        } else if (!url.startsWith("tel:")) {
            return false
        } else {
            intent = Intent("android.intent.action.DIAL", Uri.parse(url))
        }
        context.startActivity(intent)
        return true
    }

    @Deprecated(replaceWith = ReplaceWith(expression = "processUrl(isForWebLogin, url, callback)"), message = "This method was deprecated.")
    fun processUrl2(isForWebLogin: Boolean, view: View, url: String?, callback: LogoutEventCallback?): Boolean {
        return processLoginUrl(isForWebLogin, url, callback)
    }

    /**
     * Returns true when this method handled the URL and false otherwise. When isForWebLogin is
     * true, it handles nothing, whatever the URL.
     */
    fun processLoginUrl(isForWebLogin: Boolean, url: String?, callback: LogoutEventCallback?): Boolean {
        if (isForWebLogin) {
            return false
        }
        when (getLoginUrlType(url)) {
            1 -> {
                var fromClazzName = ""
                // If context is not an Activity, the cast throws, the exception is swallowed and
                // the caller name stays empty. So the finish branch below runs only when this cast
                // succeeded. callingActivity is non-null only when this Activity was started for a
                // result.
                try {
                    val activity = context as Activity
                    activity.callingActivity?.let {
                        it.className?.let { callerClazzName ->
                            fromClazzName = callerClazzName
                        }
                    }
                } catch (e: Exception) {
                }
                // A login URL reached from one of these screens finishes the current Activity; any
                // other caller, or an unknown one, starts a login screen with the URL.
                if (fromClazzName.endsWith("OAuthLoginAddSimpleIdActivity") || fromClazzName.endsWith("NidLoginActivity") || fromClazzName.endsWith("NidSimpleLoginActivity") || fromClazzName.endsWith("NidSimpleIdAddActivity") || fromClazzName.endsWith("NLoginGlobalSimpleIdManagingActivity")) {
                    (context as Activity).finish()
                } else {
                    NidLoginManager.startLoginActivityFullSpec(context, 0, -1, true, true, true, false, url)
                }
                return true
            }
            2 -> {
                // Shows a not-supported message, then starts the login screen with the same
                // arguments as type 1, except that the fourth argument is false.
                NidAppContext.toast(R.string.nloginglobal_signin_not_support_otn)
                NidLoginManager.startLoginActivityFullSpec(context, 0, -1, false, true, true, false, url)
                return true
            }
            3 -> {
                // callback may be null; it is passed through unchanged.
                NidLoginManager.nonBlockingLogout(context, true, callback)
                return true
            }
            else -> {
                return false
            }
        }
    }
}
