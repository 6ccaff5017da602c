/*
 * Shows a confirm dialog that lets the user log out or remove stored account ids, then reports the
 * chosen action through a Callback. Two radio pairs hold the state: logoutRadio/openDeleteRadio at
 * the top, and deleteCurrentRadio/deleteAllRadio inside deleteView, which appears only after
 * choosing delete. Each radio handler ignores taps on an already-checked option and unchecks its
 * partner, so each pair keeps exactly one selection. resetViews restores the defaults and runs at
 * construction and on every show(). The positive button maps the radio state to a callback, but
 * only while a data connection exists.
 */
package login.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.login.binding.LogoutPopupContentViewBinding
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.ui.widget.NidRadioButtonView
import com.navercorp.nid.popup.NidCustomPopup
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidNetworkUtil
import android.text.Html

class LogoutPopup(context: Context, callback: Callback) {

    private val binding: LogoutPopupContentViewBinding = LogoutPopupContentViewBinding.inflate(
        LayoutInflater.from(context)
    )
    /**
     * Declared after binding, so binding is initialized before the button lambdas can read it. The
     * lambdas capture the constructor's context and callback.
     */
    private val popup: NidCustomPopup = NidCustomPopup.Builder(context)
        .setPositiveButton(R.string.nid_logout_popup_positive) { onPositiveClick(context, callback) }
        .setNegativeButton(R.string.nid_logout_popup_negative) { onCancelClick(callback) }
        .build()

    init {
        popup.setView(binding.root)

        val viewContext = binding.root.context

        // description
        // Highlight color as "#rrggbb" (alpha dropped) for use in the HTML message
        val highlightColor = String.format(
            "#%06x",
            0xffffff and ContextCompat.getColor(
                viewContext,
                R.color.nid_logout_popup_highlight
            )
        )

        // The chosen string is used as a format pattern, with the highlight color as its argument,
        // before HTML parsing.
        val description = viewContext.getString(
            if (AppUtil.isNaverApp()) {
                R.string.nid_logout_popup_message_naverapp_only
            } else {
                R.string.nid_logout_popup_message
            }
        )
        val formattedDescription = String.format(description, highlightColor)
        binding.description.run {
            text = Html.fromHtml(formattedDescription)
        }

        binding.logoutRadio.run {
            setText(viewContext.getString(R.string.nid_logout_popup_logout))
            setOnClickListener { onLogoutOptionClick(this) }
        }
        binding.openDeleteRadio.run {
            setText(viewContext.getString(R.string.nid_logout_popup_delete))
            setOnClickListener { onDeleteOptionClick(this) }
        }

        // Radio: delete current
        binding.deleteCurrentRadio.run {
            // Long ids are cut to 12 characters
            val currentId = NidLoginManager.getNaverFullId()?.let {
                if (it.length > 12) {
                    val shortId = it.substring(0, 12)
                    "${shortId}..."
                } else {
                    it
                }
            } ?: ""
            // Examples: null id gives an empty string, and a 16-character id becomes its first 12
            // characters plus "...".
            setText(String.format(
                viewContext.resources.getString(R.string.nid_logout_popup_delete_current_id),
                currentId
            ))
            // Colors the id portion of the label with the same highlight color used in the
            // description.
            setHighlight(
                currentId,
                ContextCompat.getColor(
                    viewContext,
                    R.color.nid_logout_popup_highlight
                )
            )
            setOnClickListener { onDeleteCurrentIdClick() }
        }

        // Radio: delete all
        binding.deleteAllRadio.run {
            setText(viewContext.getString(R.string.nid_logout_popup_delete_all_id))
            setOnClickListener { onDeleteAllClick() }
        }

        resetViews()
    }

    private fun onLogoutOptionClick(radio: NidRadioButtonView) {
        if (!radio.isChecked) {
            binding.run {
                logoutRadio.setChecked()
                openDeleteRadio.setUnchecked()
                deleteView.visibility = View.GONE
            }
        }
    }

    private fun onDeleteOptionClick(radio: NidRadioButtonView) {
        if (!radio.isChecked) {
            // A null account list is treated as empty, which keeps deleteView visible.
            val effectiveId = NidLoginManager.getEffectiveId()
            val accounts = NidAccountManager.getAccountList() ?: emptyList<String>()
            binding.run {
                logoutRadio.setUnchecked()
                openDeleteRadio.setChecked()
                // The delete options are hidden only when the current id is the single stored account
                deleteView.visibility = if (
                    effectiveId.isNullOrEmpty() ||
                    !accounts.contains(effectiveId)
                    || accounts.size != 1
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun onPositiveClick(context: Context, callback: Callback) {
        // Offline taps only show a toast, and no callback is called.
        if (!NidNetworkUtil.isDataConnected()) {
            val notAvailableToast = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(context)
            NidAppContext.toast(notAvailableToast)
            return
        }

        // Order matters because deleteCurrentRadio stays checked while logout is selected.
        // logoutRadio must be tested first.
        if (binding.logoutRadio.isChecked) {
            callback.onClickLogout()
        } else if (binding.deleteCurrentRadio.isChecked) {
            callback.onDeleteCurrentId()
        } else if (binding.deleteAllRadio.isChecked) {
            callback.onDeleteAll()
        } else if (binding.openDeleteRadio.isChecked) {
            callback.onDeleteCurrentId()
        }
    }

    private fun onCancelClick(callback: Callback) {
        callback.onNegativeClick()
    }

    private fun onDeleteCurrentIdClick() {
        if (!binding.deleteCurrentRadio.isChecked) {
            binding.apply {
                deleteCurrentRadio.setChecked()
                deleteAllRadio.setUnchecked()
            }
        }
    }

    private fun onDeleteAllClick() {
        if (!binding.deleteAllRadio.isChecked) {
            binding.apply {
                deleteCurrentRadio.setUnchecked()
                deleteAllRadio.setChecked()
            }
        }
    }

    /**
     * Defaults are logout selected, deleteView hidden and deleteCurrent pre-selected. Hidden
     * delete options therefore still resolve to onDeleteCurrentId.
     */
    fun resetViews() {
        binding.apply {
            openDeleteRadio.visibility = View.VISIBLE
            deleteView.visibility = View.GONE

            logoutRadio.setChecked()
            openDeleteRadio.setUnchecked()
            deleteCurrentRadio.setChecked()
            deleteAllRadio.setUnchecked()
        }
    }

    /**
     * Reset before showing, so an earlier selection never carries over.
     */
    fun show() {
        resetViews()
        popup.show(true)
    }

    interface Callback {
        fun onClickLogout()
        fun onDeleteAll()
        fun onDeleteCurrentId()
        fun onNegativeClick()
    }
}
