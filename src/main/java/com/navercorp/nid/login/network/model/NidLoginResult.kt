/*
 * Holds the outcome of a login or cookie refresh call. On a successful refresh for the same
 * account, it copies the returned user details into NidLoginPreferenceManager. setLoginResult
 * takes the HTTP status and headers, passes their cookies to NidCookieHandler and records the
 * device time. processAfterRefreshCookie maps the response code to a LoginResultType through
 * fromString, fills in the title, text and URLs, and resolves ids through processAfterLoginForId.
 * The success and failure flags are read from the chosen type, which stays UNKNOWN_FAIL until a
 * response is processed.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.navercorp.nid.account.NaverAccount
import com.nhn.android.login.data.LoginErrorCode
import com.naver.login.core.cookie.NidCookieHandler
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.preference.NidLoginPreferenceManager
import okhttp3.Headers

@Keep
class NidLoginResult {
    /**
     * Starts as UNKNOWN_FAIL, which is an internal error, so a fresh result reports neither
     * success nor failure until fromString replaces it.
     */
    var resultType: LoginResultType = LoginResultType.UNKNOWN_FAIL
    var resultTitle: String? = null
    var resultText: String? = null
    var statusCode = 200
    /**
     * True only for failures that are not internal errors: CANCEL, CONNECTION_FAIL and the other
     * client-side types are excluded, so isLoginFail and isLoginSuccess can both be false.
     */
    val isLoginFail: Boolean
        get() = !resultType.isSuccess && !resultType.isInternalError
    val isLoginSuccess: Boolean
        get() = resultType.isSuccess
    var effectiveId: String? = null
    var naverFullId: String? = null
    var redirectUrl: String? = null
    var inAppViewUrl: String? = null
    /**
     * Device clock in whole seconds as a string, set by setLoginResult.
     */
    var deviceTimestamp: String? = null

    /**
     * Each type carries its message, whether it counts as success, whether it is an internal
     * error, whether a web view is needed, and its LoginErrorCode; LOGIN_WARNING counts as success
     * yet still needs the web view.
     */
    @Keep
    enum class LoginResultType(
        val message: String,
        val isSuccess: Boolean,
        val isInternalError: Boolean,
        val isNeedShowWebView: Boolean,
        val errorCode: LoginErrorCode
    ) {
        REFRESHCOOKIE_SUCCESS("Success", true, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        REFRESHCOOKIE_FAIL("Failure", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        SUCCESS("SUCCESS", true, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        LOGIN_WARNING("LoginWarning", true, false, true, LoginErrorCode.COMMON_ERROR_NONE),
        LOGIN_FAULT("LoginFault", false, false, true, LoginErrorCode.COMMON_ERROR_NONE),
        REQUIRE_INFO("RequireInfo", false, false, true, LoginErrorCode.COMMON_ERROR_NONE),
        OAUTH_FAULT("OauthFault", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        TOKEN_EXPIRE("TokenExpire", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        TOKEN_DELETE("TokenDelete", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        TIME_STAMP_EXPIRE("TimeStampExpire", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        NONCE_CONFILICT("NonceConflict", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        SYSTEM_FAULT("SystemFault", false, false, true, LoginErrorCode.COMMON_ERROR_NONE),
        BAD_REQUEST("BadRequest", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        /**
         * Every type from here down is an internal error with its own LoginErrorCode, while every
         * type above uses COMMON_ERROR_NONE.
         */
        UNKNOWN_FAIL("UnknownFail", false, true, false, LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR),
        CANCEL("Cancel", false, true, false, LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR),
        CONNECTION_FAIL("ConnectionFail", false, true, false, LoginErrorCode.COMMON_SIGNIN_CONNECTION_FAIL),
        CONNECTION_TIMEOUT(
            "ConnectionTimeout",
            false,
            true,
            false,
            LoginErrorCode.COMMON_SIGNIN_CONNECTION_TIMEOUT
        ),
        NO_PEER_CERTIFICATE("NoPeerCertificate", false, true, false, LoginErrorCode.COMMON_NO_PEER_CERTIFICATE_ERROR),
        XML_PARSING_FAIL("XMLParsingFail", false, true, false, LoginErrorCode.COMMON_SIGNIN_XML_PARSING_ERROR)
    }

    fun setLoginResult(statusCode: Int, headers: Headers) {
        this.statusCode = statusCode
        val headerMap = headers.toMultimap()
        val tempCookies = ArrayList<String>()
        // The cookies NidCookieManager extracts from the header map are copied into a new list
        // before NidCookieHandler receives them.
        val cookies = NidCookieManager.getInstance().getCookieFromHeader(headerMap)
        tempCookies.addAll(cookies)
        NidCookieHandler.handleSetCookieHeader(tempCookies)
        // Integer division drops the milliseconds, so 12345678 becomes "12345".
        deviceTimestamp = (System.currentTimeMillis() / 1000).toString()
    }

    /**
     * Returns the first type in declaration order whose name or message equals str ignoring case,
     * or whose name str starts with, case-sensitive. For example, "LoginWarning" matches
     * LOGIN_WARNING by message and "SUCCESS_X" reaches SUCCESS by prefix; anything unmatched gives
     * UNKNOWN_FAIL.
     */
    fun fromString(str: String): LoginResultType {
        for (loginResultType in LoginResultType.values()) {
            return when {
                str.equals(loginResultType.name, ignoreCase = true) -> {
                    loginResultType
                }
                str.equals(loginResultType.message, ignoreCase = true) -> {
                    loginResultType
                }
                str.startsWith(loginResultType.name) -> {
                    loginResultType
                }
                else -> {
                    // continue has type Nothing, so the return is skipped and the next type is
                    // tried.
                    continue
                }
            }
        }
        return LoginResultType.UNKNOWN_FAIL
    }

    fun processAfterRefreshCookie(result: RefreshCookieDto) {
        val accountInfoLoginResultId = result.additionalUserInfo.id
        resultType = fromString(result.loginInfo.code)
        resultTitle = result.loginInfo.title
        resultText = result.loginInfo.text
        redirectUrl = result.loginInfo.redirectUrl
        val inappView = result.loginInfo.inappView
        inappView?.let {
            // Appends appclose=on with & when the URL already has a query, so "/a?x=1" becomes
            // "/a?x=1&appclose=on", and with ? otherwise.
            inAppViewUrl = if (it.contains("?")) {
                "$it&appclose=on"
            } else {
                "$it?appclose=on"
            }
        }

        // Read before ids are resolved so the previously stored account can be compared with the
        // one in this response.
        val beforeEffectiveId = NidLoginPreferenceManager.accountInfoEffectiveId

        // The current effectiveId field is passed as the typed id; it is null unless set earlier,
        // leaving the response id to decide.
        processAfterLoginForId(effectiveId, accountInfoLoginResultId)

        // Nothing is stored when no NID cookie exists or no account was stored before, so a
        // refresh never creates account info from nothing.
        if (!NidCookieManager.getInstance().isExistNidCookie() || beforeEffectiveId.isNullOrEmpty()) {
            return
        }

        // Internal errors leave the stored account untouched.
        if (resultType.isInternalError) {
            return
        }

        when {
            isLoginSuccess -> {
                // Stored account info is only refreshed for the same account that was logged in before
                if (beforeEffectiveId == effectiveId) {
                    NidLoginPreferenceManager.accountInfoResultId = result.additionalUserInfo.id
                    NidLoginPreferenceManager.accountInfoEffectiveId = effectiveId
                    NidLoginPreferenceManager.accountInfoNaverFullId = naverFullId
                    // Each flag is true only for "yes" in any letter case; any other value,
                    // including null, stores false.
                    NidLoginPreferenceManager.accountInfoIsJunior = "yes".equals(result.additionalUserInfo.junior, ignoreCase = true)
                    NidLoginPreferenceManager.accountInfoIsAdult =
                        "yes".equals(
                            result.additionalUserInfo.adult,
                            ignoreCase = true
                        )
                    NidLoginPreferenceManager.accountInfoIsRealName =
                        "yes".equals(
                            result.additionalUserInfo.realname,
                            ignoreCase = true
                        )
                    NidLoginPreferenceManager.accountInfoIsNbpTerms =
                        "yes".equals(
                            result.additionalUserInfo.nbpterms,
                            ignoreCase = true
                        )
                    NidLoginPreferenceManager.accountInfoBirthday = result.additionalUserInfo.birthday
                    NidLoginPreferenceManager.accountInfoMe2dayId = result.additionalUserInfo.me2day
                    NidLoginPreferenceManager.accountInfoPrivateSign = result.additionalUserInfo.privateSign
                    NidLoginPreferenceManager.accountInfoIdType = result.additionalUserInfo.idType
                    NidLoginPreferenceManager.accountInfoIdNo = result.additionalUserInfo.idNo
                    NidLoginPreferenceManager.loginResultInfoResultCode = resultType.name
                    NidLoginPreferenceManager.loginResultInfoServerTimestamp =
                        result.loginInfo.timestamp.toString()
                    // Stays null unless setLoginResult ran on this object first.
                    NidLoginPreferenceManager.loginResultInfoDeviceTimestamp = deviceTimestamp
                }
            }
            isLoginFail -> {
            }
            else -> {
            }
        }
    }

    /**
     * Example: with userInputId "user" and resultId "ab", the two-character result gives
     * naverFullId "user" while effectiveId starts as "ab". An empty naverFullId then falls back to
     * resultId, an empty effectiveId falls back to userInputId, and the group-id reduction runs
     * last, after both fallbacks.
     */
    private fun processAfterLoginForId(userInputId: String?, resultId: String?) {
        effectiveId = resultId

        // Group ids and too short result ids keep the id the user typed in
        naverFullId = when {
            NaverAccount.isGroupId(userInputId) -> userInputId
            resultId.isNullOrEmpty() -> userInputId
            resultId.length <= 2 -> userInputId
            else -> resultId
        }

        if (naverFullId.isNullOrEmpty()) {
            naverFullId = resultId
        }

        if (effectiveId.isNullOrEmpty()) {
            effectiveId = userInputId
        }

        if (NaverAccount.isGroupId(effectiveId)) {
            effectiveId = NaverAccount.getEffectiveIdFromFullId(effectiveId)
        }
    }
}
