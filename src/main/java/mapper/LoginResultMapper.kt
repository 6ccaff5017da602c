/*
 * Fills a new LoginResult in one pass: login info goes to the result info, user info to the
 * account info, and the token pair only when an oauth part is present, with absent strings stored
 * as empty text.
 */
package mapper

import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import com.navercorp.nid.login.api.model.LoginResult

/** The in-app browser's login answer as a LoginResult (its code, messages, account and token). */
internal object LoginResultMapper {
    fun map(response: NidWebBrowserOAuthResponse): LoginResult? {
        val result = LoginResult()
        val info = response.loginInfo
        result.setLoginResultCode(LoginResult.LoginResultType.fromString(info.code))
        result.mLoginResultInfo.mResultTitle = info.title
        result.mLoginResultInfo.mResultText = info.text
        result.mLoginResultInfo.mInAppViewUrl = info.inappView ?: ""
        result.mLoginResultInfo.mServerTimestamp = info.timestamp.toString()
        // Whole seconds by integer division, so 12,999 ms gives "12"; the server timestamp is
        // copied as given.
        result.mLoginResultInfo.mDeviceTimestamp = (System.currentTimeMillis() / 1000).toString()
        val user = response.userInfo
        // The one id, or empty text when absent, fills the result id, effective id and full id
        // alike.
        val id = user.id ?: ""
        result.mAccountInfo.setResultId(id)
        result.mAccountInfo.mEffectiveId = id
        result.mAccountInfo.mNaverFullId = id
        result.mAccountInfo.mIdNo = user.idNo ?: ""
        result.mAccountInfo.mIdType = user.idType ?: ""
        // Only "Y" in either case counts as true; "N", any other text or null gives false.
        result.mAccountInfo.mIsJunior = "Y".equals(user.junior, ignoreCase = true)
        result.mAccountInfo.mIsAdult = "Y".equals(user.adult, ignoreCase = true)
        result.mAccountInfo.mIsRealname = "Y".equals(user.realName, ignoreCase = true)
        result.mAccountInfo.setIsNbpTerms("Y".equals(user.nbpterms, ignoreCase = true))
        result.mAccountInfo.mBirthday = user.birthday ?: ""
        result.mAccountInfo.mPrivateSign = user.privateSign ?: ""
        result.mAccountInfo.mConfidentId = user.confidentialId ?: ""
        // Without an oauth part the token fields are not touched.
        response.oauth?.let {
            result.mLoginResultInfo.mResultToken = it.token ?: ""
            result.mLoginResultInfo.mResultTokenSecret = it.tokenSecret ?: ""
        }
        return result
    }
}
