/*
 * Handles the outcome of login requests sent from NidSimpleIdAddActivity, on top of
 * NaverLoginConnectionDefaultCallBack: each override calls the base class first and then updates
 * the activity. onRequestStart shows a progress message, and both onExceptionOccured and onResult
 * hide it. onResult chooses between opening a web view, showing an error, or finishing the screen
 * on success, and on every completed call it clears the password field and hides the keyboard.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginResult

internal class SimpleIdLoginCallback(private val activity: NidSimpleIdAddActivity) :
    NaverLoginConnectionDefaultCallBack(activity) {

    override fun onExceptionOccured(occuredException: Exception?) {
        super.onExceptionOccured(occuredException)
        NidLog.d(LOG_TAG, "called onExceptionOccured()")
        activity.hideProgress()
    }

    override fun onRequestStart(loginType: LoginType?, id: String?) {
        super.onRequestStart(loginType, id)
        NidLog.d(LOG_TAG, "called onRequestStart()")
        activity.showProgress(R.string.nloginglobal_adding_token)
    }

    override fun onResult(
        loginType: LoginType?,
        fullId: String?,
        result: LoginResult?
    ) {
        NidLog.d(LOG_TAG, "called onResult()")
        // A result whose account info has no full Naver ID is passed on as LoginType.XID;
        // otherwise the given type is kept. The !! throws if result is null.
        val validLoginType: LoginType? =
            if (result!!.mAccountInfo.mNaverFullId == null) LoginType.XID else loginType
        super.onResult(validLoginType, fullId, result)
        activity.hideProgress()
        // The token-added toast needs both GET_TOKEN_NOCOOKIE as the effective type and a
        // successful result.
        if (LoginType.GET_TOKEN_NOCOOKIE == validLoginType && result.isLoginSuccess()) {
            NidAppContext.toast(R.string.nloginglobal_token_added)
        }

        // The order of checks sets priority: a web view URL that must be shown comes first and is
        // opened with the original loginType, not validLoginType; then an explicit failure shows
        // its title and text; then a result that is neither success nor failure shows the text of
        // its error code.
        if (result.mLoginResultInfo.mInAppViewUrl != null
            && result.mLoginResultInfo.isNeedShowWebView()
        ) {
            NLoginGlobalUIManager.startWebviewActivity(
                activity,
                result.mLoginResultInfo.mInAppViewUrl,
                true,
                true,
                fullId,
                loginType
            )
        } else if (result.isLoginFail()) {
            activity.setErrorMessage(
                result.mLoginResultInfo.mResultTitle,
                result.mLoginResultInfo.mResultText
            )
        } else if (!result.isLoginSuccess() && !result.isLoginFail()) {
            activity.setErrorMessage(result.mLoginResultInfo.mErrorMsgCode)
        }

        NidSimpleIdAddActivity.getPwEditText(activity)?.setText("")

        NLoginGlobalUIManager.hideKeyboard(activity, activity.binding.pwInput)
        // Only a successful result closes the screen; after a web view or an error, the user stays
        // on it and can try again.
        if (result.isLoginSuccess()) {
            activity.finish()
        }
    }

    companion object {
        private const val LOG_TAG = "NidSimpleIdAddActivity"
    }
}
