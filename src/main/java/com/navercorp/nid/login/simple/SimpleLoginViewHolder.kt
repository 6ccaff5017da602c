/*
 * Binds one saved login id to a row of the simple-login account list and wires its taps. bindItem
 * picks the row's background, icon and listeners from two facts: whether the id is shared, and
 * whether it is the current effective logged-in id. bindSimpleId is a simpler binding with only
 * select and delete. Tapping the icon in bindItem opens a NidSimpleMenuPopupWindow whose choices
 * come back through PopupCallback, which forwards them to the SimpleIdCallback or
 * LogoutEventCallback supplied at bind time. Each user action first records an NClicks code.
 */
package com.navercorp.nid.login.simple

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.login.SimpleLoginId
import app.login.binding.LoginItemBinding
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.normal.NidLoginActivity
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import androidx.appcompat.content.res.AppCompatResources
import simpleid.SimpleIdCallback

internal class SimpleLoginViewHolder(private val binding: LoginItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindItem(
        activity: Activity,
        item: String,
        simpleIdCallback: SimpleIdCallback,
        logoutCallback: LogoutEventCallback
    ) {
        // set id string
        binding.textId.text = item
        // Icon choice follows the global login state, not this row: while logged in every row
        // shows the more icon, otherwise the delete icon.
        if (NidLoginManager.isLoggedIn()) {
            binding.iconMore.visibility = View.VISIBLE
            binding.iconDelete.visibility = View.GONE
            binding.viewIcon.contentDescription = "더보기 버튼"
        } else {
            binding.iconMore.visibility = View.GONE
            binding.iconDelete.visibility = View.VISIBLE
            binding.viewIcon.contentDescription = "아이디 삭제 버튼"
        }

        // Read once at bind time and captured by the menu handlers, so a menu opened later marks
        // the row as current against this value, not a fresh one.
        val effectiveId: String? = NidLoginManager.getEffectiveId()
        val popupCallback = PopupCallback(activity, logoutCallback, simpleIdCallback, item, this)

        // Four cases: unshared and current gets the NON_TOKEN menu; unshared otherwise hides the
        // icon; shared and current gets the LOGIN menu and a row tap only toasts; shared otherwise
        // gets the LOGOUT menu and a row tap selects the id.
        if (NidAccountManager.isSharedLoginId(item).not()) {
            if (NidLoginManager.isLoggedIn() && item == NidLoginManager.getEffectiveId()) {
                binding.layoutItem.background =
                    AppCompatResources.getDrawable(activity, R.drawable.nid_simple_login_item_login_background)
                binding.viewIcon.setOnClickListener {
                    onMoreNonTokenClick(this, item, effectiveId, activity, popupCallback, it)
                }
                // Clearing the row listener matters because view holders are reused, and an
                // earlier bind may have left a select or toast listener on this row.
                binding.layoutItem.setOnClickListener(null)
            } else {
                binding.layoutItem.background =
                    AppCompatResources.getDrawable(activity, R.drawable.nid_simple_login_item_logout_background)
                // With the icon gone and no row listener, this id offers no action at all.
                binding.viewIcon.visibility = View.GONE
                binding.layoutItem.setOnClickListener(null)
            }
        } else {
            if (NidLoginManager.isLoggedIn() && item == NidLoginManager.getEffectiveId()) {
                binding.layoutItem.background =
                    AppCompatResources.getDrawable(activity, R.drawable.nid_simple_login_item_login_background)
                binding.viewIcon.setOnClickListener {
                    onMoreLoginClick(this, item, effectiveId, activity, popupCallback, it)
                }
                binding.layoutItem.setOnClickListener { onAlreadyLoggedInClick(it) }
            } else {
                binding.layoutItem.background =
                    AppCompatResources.getDrawable(activity, R.drawable.nid_simple_login_item_logout_background)
                binding.viewIcon.setOnClickListener {
                    onMoreLogoutClick(this, item, effectiveId, activity, popupCallback, it)
                }
                binding.layoutItem.setOnClickListener {
                    onAccountListClick(
                        simpleIdCallback, item, it
                    )
                }
            }
        }
    }

    /**
     * One instance is made per bind and carries that bind's activity, callbacks and id into
     * whichever menu is opened from the row.
     */
    private class PopupCallback(
        private val activity: Activity,
        private val logoutCallback: LogoutEventCallback,
        private val simpleIdCallback: SimpleIdCallback,
        private val loginId: String,
        private val viewHolder: SimpleLoginViewHolder
    ) : NidSimpleMenuPopupWindow.Callback {
        override fun onDismiss() {
            // Restores the normal icon that the more handlers switched to its highlighted variant
            // when opening the menu.
            viewHolder.binding.iconMore.setImageResource(R.drawable.simple_item_menu)
        }

        override fun onClickAccount(simpleLoginId: SimpleLoginId) {
            val urlFormat =
                viewHolder.binding.root.context.getString(R.string.nid_url_account_info)
            // The account-info URL template receives the locale and then the device id as its two
            // arguments, in that order.
            val url = String.format(
                urlFormat,
                DeviceUtil.getLocale(activity),
                DeviceUtil.getUniqueDeviceIdAceClient(activity)
            )
            NLoginGlobalUIManager.startWebviewActivity(activity, url, false)
        }

        override fun onClickDelete(simpleLoginId: SimpleLoginId) {
            NidNClicks.send(NClickCode.SSO_ACCOUNT_DELETE)
            // Uses the id captured at bind time; the logged-in flag comes from the SimpleLoginId
            // the menu was built with.
            simpleIdCallback.onDelete(loginId, simpleLoginId.isLoggedInState())
        }

        override fun onClickLogout() {
            NidNClicks.send(NClickCode.SSO_SIGN_OUT)
            NidLoginManager.nonBlockingLogout(activity, true, logoutCallback)
        }

        override fun onClickOTN() {
            NidNClicks.send(NClickCode.SSO_ONE_TIME_NUMBER)
            NLoginGlobalUIManager.startOtnViewActivity(activity)
        }
    }

    /**
     * Binds the row for a plain id list: more icon hidden, delete icon shown, logout background,
     * and the icon hidden entirely for ids that are not shared.
     */
    fun bindSimpleId(activity: Activity, item: String, simpleIdCallback: SimpleIdCallback) {
        // set id string
        binding.textId.text = item
        binding.iconMore.visibility = View.GONE
        binding.iconDelete.visibility = View.VISIBLE
        binding.viewIcon.contentDescription = "아이디 삭제 버튼"
        if (NidAccountManager.isSharedLoginId(item).not()) {
            binding.viewIcon.visibility = View.GONE
        }

        binding.layoutItem.background =
            AppCompatResources.getDrawable(activity, R.drawable.nid_simple_login_item_logout_background)
        // Decides once per bind which NClicks codes the handlers send: SSI codes inside
        // NidLoginActivity, SSO codes elsewhere.
        val isLoginActivity = activity is NidLoginActivity
        binding.layoutItem.setOnClickListener {
            onAccountClick(
                isLoginActivity,
                simpleIdCallback,
                item, it
            )
        }
        binding.viewIcon.setOnClickListener {
            onDeleteClick(
                isLoginActivity,
                simpleIdCallback,
                item, it
            )
        }
    }

    companion object {
        private const val TAG = "SimpleLoginViewHolder"

        /**
         * The three more handlers differ only in menu type and in how SimpleLoginId is built:
         * LOGIN and LOGOUT pass true with the id's token creation time, NON_TOKEN passes false and
         * 0.
         */
        private fun onMoreLoginClick(
            holder: SimpleLoginViewHolder,
            loginId: String,
            effectiveId: String?,
            activity: Activity,
            popupCallback: PopupCallback,
            v: View
        ) {
            NidNClicks.send(NClickCode.SSO_MORE)
            // Highlights the more icon while the menu is open; PopupCallback.onDismiss switches it
            // back.
            holder.binding.iconMore.setImageResource(R.drawable.simple_item_menu_on)
            val simpleId = SimpleLoginId(
                loginId,
                effectiveId == loginId,
                true,
                NidAccountManager.getTokenCreatedTimeStamp(loginId)
            )
            val menuPopupWindow = NidSimpleMenuPopupWindow(
                activity,
                NidSimpleMenuPopupWindow.Type.LOGIN,
                simpleId,
                popupCallback
            )
            // Both offsets are negated constants, so the call receives -139.0f and -10.0f.
            menuPopupWindow.showAsDropDown(
                holder.binding.viewIcon,
                -DROP_DOWN_OFF_X,
                -DROP_DOWN_OFF_Y
            )
        }

        private fun onAlreadyLoggedInClick(v: View) {
            NidNClicks.send(NClickCode.SSO_ACCOUNT_LIST)
            // A shared id that is already the effective login cannot be selected again; the row
            // tap only shows a toast.
            NidAppContext.toast(R.string.nid_simple_login_popup_already_login)
        }

        private fun onMoreLogoutClick(
            holder: SimpleLoginViewHolder,
            loginId: String,
            effectiveId: String?,
            activity: Activity,
            popupCallback: PopupCallback,
            v: View
        ) {
            NidNClicks.send(NClickCode.SSO_MORE)
            holder.binding.iconMore.setImageResource(R.drawable.simple_item_menu_on)
            val simpleId = SimpleLoginId(
                loginId,
                effectiveId == loginId,
                true,
                NidAccountManager.getTokenCreatedTimeStamp(loginId)
            )
            val menuPopupWindow = NidSimpleMenuPopupWindow(
                activity,
                NidSimpleMenuPopupWindow.Type.LOGOUT,
                simpleId,
                popupCallback
            )
            menuPopupWindow.showAsDropDown(
                holder.binding.viewIcon,
                -DROP_DOWN_OFF_X,
                -DROP_DOWN_OFF_Y
            )
        }

        private fun onMoreNonTokenClick(
            holder: SimpleLoginViewHolder,
            loginId: String,
            effectiveId: String?,
            activity: Activity,
            popupCallback: PopupCallback,
            v: View
        ) {
            NidNClicks.send(NClickCode.SSO_MORE)
            holder.binding.iconMore.setImageResource(R.drawable.simple_item_menu_on)
            // No token data is looked up for this case, so the timestamp is fixed at 0.
            val simpleId = SimpleLoginId(loginId, effectiveId == loginId, false, 0)
            val menuPopupWindow = NidSimpleMenuPopupWindow(
                activity,
                NidSimpleMenuPopupWindow.Type.NON_TOKEN,
                simpleId,
                popupCallback
            )
            menuPopupWindow.showAsDropDown(
                holder.binding.viewIcon,
                -DROP_DOWN_OFF_X,
                -DROP_DOWN_OFF_Y
            )
        }

        private fun onAccountClick(
            isLoginActivity: Boolean,
            simpleIdCallback: SimpleIdCallback,
            loginId: String,
            v: View
        ) {
            val v = if (isLoginActivity) {
                NClickCode.SSI_ACCOUNT_LIST
            } else {
                NClickCode.SSO_ACCOUNT_LIST
            }
            NidNClicks.send(v)
            simpleIdCallback.onSelect(loginId)
        }

        private fun onAccountListClick(
            simpleIdCallback: SimpleIdCallback,
            loginId: String,
            v: View
        ) {
            NidNClicks.send(NClickCode.SSO_ACCOUNT_LIST)
            simpleIdCallback.onSelect(loginId)
        }

        private fun onDeleteClick(
            isLoginActivity: Boolean,
            simpleIdCallback: SimpleIdCallback,
            loginId: String,
            v: View
        ) {
            NidNClicks.send(
                if (isLoginActivity) {
                    NClickCode.SSI_ACCOUNT_DELETE
                } else {
                    NClickCode.SSO_ACCOUNT_DELETE
                }
            )
            // Always reports false for the logged-in flag, unlike PopupCallback.onClickDelete,
            // which takes it from the menu's SimpleLoginId.
            simpleIdCallback.onDelete(loginId, false)
        }

        /**
         * 145 - 6 = 139; 145 equals the popup width used by NidSimpleLoginPopup.
         */
        private const val DROP_DOWN_OFF_X = 145.0f - 6.0f
        private const val DROP_DOWN_OFF_Y = 10.0f
    }
}
