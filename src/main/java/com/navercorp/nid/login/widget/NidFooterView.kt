/*
 * A footer with account-info and help links, each of which opens a web page in the login webview
 * activity. Both click handlers fill a format string resource with the device locale and a device
 * id, then start the activity. The account link and its divider are shown only if a user is logged
 * in when the view is built.
 */
package com.navercorp.nid.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import app.login.binding.ViewFooterBinding

internal class NidFooterView : LinearLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    /**
     * Nullable because onDetachedFromWindow releases it.
     */
    private var binding: ViewFooterBinding? = null

    /**
     * Inflates the footer, attaches it to this layout and wires both links to the companion
     * handlers.
     */
    private fun initViews() {
        binding = ViewFooterBinding.inflate(LayoutInflater.from(context), this, true)
        binding!!.run {
            footerAccountText.setOnClickListener { handleAccountInfoClick(this@NidFooterView) }
            footerHelpText.setOnClickListener { handleHelpClick(this@NidFooterView) }

            // Login state is read once here, so logging in or out later does not bring back or
            // hide the account link.
            if(!NidLoginManager.isLoggedIn()){
                footerAccountText.visibility = View.GONE
                divider.visibility = View.GONE
            }
        }
    }

    /**
     * Logs, then drops the binding; nothing in this class inflates it again after a detach.
     */
    override fun onDetachedFromWindow() {
        NidLog.d(TAG, "called onDetachedFromWindow()")
        super.onDetachedFromWindow()
        binding = null
    }

    companion object {
        private const val TAG = "NidLoginFooterView"
        private fun handleAccountInfoClick(nidLoginFooterView: NidFooterView) {
            nidLoginFooterView.run {
                // The format string takes the locale as its first argument and the device id as
                // its second, in that order.
                val url =
                    String.format(
                        NidAppContext.getString(R.string.nid_url_account_info),
                        DeviceUtil.getLocale(context),
                        DeviceUtil.getUniqueDeviceIdAceClient(context)
                    )
                NLoginGlobalUIManager.startWebviewActivity(context, url, false)
            }
        }

        /**
         * Builds the help URL the same way as the account link, but from a different string
         * resource.
         */
        private fun handleHelpClick(nidLoginFooterView: NidFooterView) {
            nidLoginFooterView.run {
                val url =
                    String.format(
                        NidAppContext.getString(R.string.nid_url_help_nid),
                        DeviceUtil.getLocale(context),
                        DeviceUtil.getUniqueDeviceIdAceClient(context)
                    )
                NLoginGlobalUIManager.startWebviewActivity(context, url, false)
            }
        }
    }
}
