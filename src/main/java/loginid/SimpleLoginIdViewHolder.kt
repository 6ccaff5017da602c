/*
 * Binds one saved login id to a RecyclerView row, choosing its background, icons and click action
 * from whether the app is logged in and whether this id is the logged-in one. A click opens a
 * NidSimpleMenuPopupWindow whose type is picked at bind time, or deletes the id directly. Each
 * popup gets a PopupCallbackWrapper, which forwards events to the caller's callback and resets the
 * menu icon on dismiss, undoing the highlight set just before the popup is shown.
 */
package loginid

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.login.SimpleLoginId
import app.login.binding.LoginIdItemBinding
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.nclicks.NidNClicks
import androidx.appcompat.content.res.AppCompatResources

class SimpleLoginIdViewHolder(
    val binding: LoginIdItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * There are three states. The logged-in id shows the logged icon and a menu whose popup type
     * depends on hasSimpleLoginTokenState(). Another id while logged in shows the menu. With
     * nobody logged in, the row shows the delete button. Each bind replaces the previous click
     * listener, so a recycled row never keeps an old id's action.
     */
    fun bind(simpleLoginId: SimpleLoginId, callback: NidSimpleMenuPopupWindow.Callback) {
        val context = binding.root.context
        // A new wrapper per bind captures this holder and context, so dismissing the popup resets
        // this row's icon.
        val wrappedCallback = PopupCallbackWrapper(callback, this, context)

        binding.idText.text = simpleLoginId.getLoginId()
        if (NidLoginManager.isLoggedIn() && simpleLoginId.isLoggedInState()) {
            binding.layoutItem.background = AppCompatResources.getDrawable(context, R.drawable.nid_simple_login_id_item_background_logged_in)
            binding.loggedIcon.visibility = View.VISIBLE
            binding.delete.visibility = View.INVISIBLE
            binding.menu.visibility = View.VISIBLE
            if (simpleLoginId.hasSimpleLoginTokenState()) {
                binding.buttonLayout.setOnClickListener {
                    showLoginMenu(this, context, simpleLoginId, wrappedCallback, it)
                }
            } else {
                binding.buttonLayout.setOnClickListener {
                    showNonTokenMenu(this, context, simpleLoginId, wrappedCallback, it)
                }
            }
        } else {
            binding.layoutItem.background = AppCompatResources.getDrawable(context, R.drawable.nid_simple_login_id_item_background_logged_out)
            binding.loggedIcon.visibility = View.INVISIBLE
            if (NidLoginManager.isLoggedIn()) {
                binding.delete.visibility = View.INVISIBLE
                binding.menu.visibility = View.VISIBLE
            } else {
                binding.delete.visibility = View.VISIBLE
                binding.menu.visibility = View.INVISIBLE
            }
            // Logged-out rows go through onMenuClick, which reads the menu visibility set just
            // above to choose between the popup and deletion.
            binding.buttonLayout.setOnClickListener {
                onMenuClick(this, context, simpleLoginId, wrappedCallback, callback, it)
            }
        }
    }

    // Forwards popup events and restores the menu icon once the popup is dismissed.
    private class PopupCallbackWrapper(
        private val callback: NidSimpleMenuPopupWindow.Callback,
        private val holder: SimpleLoginIdViewHolder,
        private val context: Context
    ) : NidSimpleMenuPopupWindow.Callback {
        override fun onClickLogout() {
            this.callback.onClickLogout()
        }

        override fun onClickAccount(simpleLoginId: SimpleLoginId) {
            this.callback.onClickAccount(simpleLoginId)
        }

        override fun onClickDelete(simpleLoginId: SimpleLoginId) {
            this.callback.onClickDelete(simpleLoginId)
        }

        override fun onClickOTN() {
            this.callback.onClickOTN()
        }

        override fun onDismiss() {
            this.callback.onDismiss()
            holder.binding.menu.background = AppCompatResources.getDrawable(context, R.drawable.icon_menu_account)
        }
    }

    companion object {
        // Shows the logout menu while the menu icon is visible, otherwise deletes the id directly.
        private fun onMenuClick(
            holder: SimpleLoginIdViewHolder,
            context: Context,
            id: SimpleLoginId,
            popupCallback: PopupCallbackWrapper,
            callback: NidSimpleMenuPopupWindow.Callback,
            view: View
        ) {
            // Menu visibility carries the login state decided in bind. Visible means the app is
            // logged in, so a logout popup opens. Invisible means nobody is logged in, so the
            // unwrapped callback deletes the id with no popup and no icon change.
            if (holder.binding.menu.visibility == View.VISIBLE) {
                NidNClicks.send("modalsso.kebabmenu")
                // This highlighted icon stays until the wrapper's onDismiss puts the normal one
                // back.
                holder.binding.menu.background = AppCompatResources.getDrawable(context, R.drawable.icon_menu_account_on)
                NidSimpleMenuPopupWindow(
                    context,
                    NidSimpleMenuPopupWindow.Type.LOGOUT,
                    id,
                    popupCallback
                ).also { popup ->
                    popup.showAsDropDown(view, -102.0f, -0.5f)
                }
            } else {
                callback.onClickDelete(id)
            }
        }

        /**
         * Popup for the logged-in id when it has a token; it uses the same click logging and icon
         * highlight as the other menus, and only the popup type differs.
         */
        private fun showLoginMenu(
            holder: SimpleLoginIdViewHolder,
            context: Context,
            id: SimpleLoginId,
            popupCallback: PopupCallbackWrapper,
            view: View
        ) {
            NidNClicks.send("modalsso.kebabmenu")
            holder.binding.menu.background = AppCompatResources.getDrawable(context, R.drawable.icon_menu_account_on)
            NidSimpleMenuPopupWindow(
                context,
                NidSimpleMenuPopupWindow.Type.LOGIN,
                id,
                popupCallback
            ).also { popup ->
                popup.showAsDropDown(view, -102.0f, -0.5f)
            }
        }

        /**
         * Popup for the logged-in id without a simple-login token.
         */
        private fun showNonTokenMenu(
            holder: SimpleLoginIdViewHolder,
            context: Context,
            id: SimpleLoginId,
            popupCallback: PopupCallbackWrapper,
            view: View
        ) {
            NidNClicks.send("modalsso.kebabmenu")
            holder.binding.menu.background = AppCompatResources.getDrawable(context, R.drawable.icon_menu_account_on)
            NidSimpleMenuPopupWindow(
                context,
                NidSimpleMenuPopupWindow.Type.NON_TOKEN,
                id,
                popupCallback
            ).also { popup ->
                popup.showAsDropDown(view, -102.0f, -0.5f)
            }
        }
    }
}
