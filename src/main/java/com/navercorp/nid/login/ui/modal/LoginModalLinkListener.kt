/*
 * Handles the sign-up, find-password and find-id links of a popup by opening a web browser
 * activity. Each link formats a URL string resource with the two constructor arguments. It then
 * builds an intent from the modal view's context and passes that intent back to the modal view to
 * launch. Dismissing the popup resets the rotation of the header option icon.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import login.popup.FindAndSignUpPopup

/**
 * 회원가입 / 비밀번호 찾기 / 아이디 찾기 클릭 처리 리스너
 */
internal class LoginModalLinkListener(
    private val formatArg1: String,
    private val formatArg2: String,
    private val loginModalView: NidLoginModalView
) : FindAndSignUpPopup.Callback {

    override fun onSignUp() {
        launchWithFormat(resId = R.string.nid_url_sign_up, isSignUp = true)
    }

    override fun onSearchPass() {
        launchWithFormat(R.string.nid_url_found_pw)
    }

    override fun onSearchId() {
        launchWithFormat(R.string.nid_url_found_id)
    }

    override fun onDismiss() {
        NidLog.d("NidLoginModalView", "called onDismiss()")

        // If the modal view's binding is already null, the !! throws and runCatching discards the
        // exception, so the dismiss is simply ignored.
        runCatching {
            loginModalView.binding!!.header.setOptionIconRotation(0f)
        }
    }

    private fun launchWithFormat(resId: Int, isSignUp: Boolean = false) {
        launchWebBrowser(resId = resId, formatArg1, formatArg2, isSignUp)
    }

    private fun launchWebBrowser(
        resId: Int,
        formatArg1: String,
        formatArg2: String,
        isSignUp: Boolean,
    ) {
        // Both format arguments are always supplied, whichever placeholders the chosen resource
        // actually uses.
        val url = String.format(NidAppContext.getString(resId), formatArg1, formatArg2)
        val context = loginModalView.requireContext()
        // 회원가입은 아이디/비밀번호 찾기와 다른 Intent 생성 메서드를 사용
        val intent = if (isSignUp) {
            NidWebBrowserActivity.createIntent(context, url, false)
        } else {
            NidWebBrowserActivity.createModalIntent(context, url, false)
        }
        loginModalView.launchWebBrowser(intent)
    }

}
