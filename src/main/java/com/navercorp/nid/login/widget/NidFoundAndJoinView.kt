/*
 * A row of find-password, find-ID and sign-up links. Each click first sends a click-log code and
 * then opens a web page. The log code depends on whether the device is set to Korean, and
 * openWebPage builds the URL from a format resource filled with the locale and a device id. The
 * click handlers are private extension functions in the companion, so they can use the view's
 * binding and openWebPage.
 */
package com.navercorp.nid.login.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.R
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import app.login.binding.ViewFoundAndJoinBinding
import androidx.annotation.StringRes

internal class NidFoundAndJoinView : LinearLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    /**
     * Public and lateinit; it is set in initViews during either constructor, so it is ready before
     * any click handler runs.
     */
    lateinit var binding: ViewFoundAndJoinBinding

    private fun initViews() {
        binding = ViewFoundAndJoinBinding.inflate(LayoutInflater.from(context), this, true)
        binding.run {
            forgotPwText.run {
                // The two find labels are parsed from HTML strings, so markup in those resources
                // is rendered, while the sign-up label keeps the text from its layout.
                text = Html.fromHtml(NidAppContext.getString(R.string.nid_found_and_join_forgot_pw))
                // Each link gets its own accessibility description, separate from its visible
                // text.
                setContentDescription(NidAppContext.getString(R.string.nloginresource_signin_pw_forgot_for_accessbility))
                setOnClickListener { this@NidFoundAndJoinView.onFindPasswordClick() }
            }
            forgotIdText.run {
                text = Html.fromHtml(NidAppContext.getString(R.string.nid_found_and_join_forgot_id))
                setContentDescription(NidAppContext.getString(R.string.nloginresource_signin_id_forgot_for_accessbility))
                setOnClickListener { this@NidFoundAndJoinView.onFindIdClick() }
            }
            signUpText.run {
                setContentDescription(NidAppContext.getString(R.string.nloginresource_signin_signup_for_accessbility))
                setOnClickListener { this@NidFoundAndJoinView.onSignUpClick() }
            }
        }
    }

    /**
     * The resource must be a format string with two slots, filled first with the locale and then
     * with the device id.
     */
    private fun openWebPage(@StringRes resId: Int) {
        val url = String.format(
            NidAppContext.getString(resId),
            DeviceUtil.getLocale(context),
            DeviceUtil.getUniqueDeviceIdAceClient(context)
        )
        NLoginGlobalUIManager.startWebviewActivity(context, url, false)
    }

    companion object {
        /**
         * The log is sent before the page opens, and a Korean device picks the LOG_ code over the
         * LEN_ code. The same order and rule hold for the ID and sign-up handlers.
         */
        private fun NidFoundAndJoinView.onFindPasswordClick() {
            NidNClicks.send(
                    if (DeviceUtil.isKorean(binding.forgotPwText.context)) NClickCode.LOG_SEARCH_PASSWORD
                    else NClickCode.LEN_SEARCH_PASSWORD
            )
            openWebPage(R.string.nid_url_found_pw)
        }

        private fun NidFoundAndJoinView.onFindIdClick() {
            NidNClicks.send(
                    if (DeviceUtil.isKorean(binding.forgotIdText.context)) NClickCode.LOG_SEARCH_ID
                    else NClickCode.LEN_SEARCH_ID
            )
            openWebPage(R.string.nid_url_found_id)
        }

        private fun NidFoundAndJoinView.onSignUpClick() {
            NidNClicks.send(
                    if (DeviceUtil.isKorean(binding.signUpText.context)) NClickCode.LOG_SIGN_UP
                    else NClickCode.LEN_SIGN_UP
            )
            openWebPage(R.string.nid_url_sign_up)
        }
    }
}
