package com.navercorp.nid.activity

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.nhn.android.login.data.LoginErrorCode

/**
 * The base of the login screens: one progress dialog at a time and the message and error popups
 * they show.
 */
open class NidActivityBase : AppCompatActivity() {

    private var progressDialog: ProgressDialog? = null
    private var progressCanceledOnTouchOutside = true

    /** Whether a touch outside a cancelable progress dialog cancels it. */
    fun setCancelableProgress(cancelable: Boolean) {
        progressCanceledOnTouchOutside = cancelable
        progressDialog?.setCanceledOnTouchOutside(cancelable)
    }

    fun showProgress(messageResId: Int, onCancel: (() -> Unit)? = null) {
        showProgress(getString(messageResId), onCancel)
    }

    /** Shows [message] in a progress dialog; with [onCancel] the user may cancel it. */
    @Suppress("DEPRECATION")
    fun showProgress(message: String?, onCancel: (() -> Unit)? = null) {
        if (isFinishing) {
            return
        }
        val dialog = progressDialog ?: ProgressDialog(this).also { progressDialog = it }
        dialog.setMessage(message)
        dialog.setCancelable(onCancel != null)
        dialog.setCanceledOnTouchOutside(onCancel != null && progressCanceledOnTouchOutside)
        dialog.setOnCancelListener(onCancel?.let { cancel -> DialogInterface.OnCancelListener { cancel() } })
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun hideProgress() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        progressDialog = null
    }

    fun showPopup(
        messageResId: Int,
        confirmClickListener: DialogInterface.OnClickListener? = null,
        cancelClickListener: DialogInterface.OnClickListener? = null,
        negativeButtonResId: Int? = android.R.string.cancel,
    ) {
        showPopup(getString(messageResId), android.R.string.ok, confirmClickListener, negativeButtonResId, cancelClickListener)
    }

    /** A message popup; without [negativeButtonResId] it has the positive button only. */
    fun showPopup(
        message: String,
        positiveButtonResId: Int,
        positiveClickListener: DialogInterface.OnClickListener?,
        negativeButtonResId: Int?,
        negativeClickListener: DialogInterface.OnClickListener?,
    ) {
        if (isFinishing) {
            return
        }
        val builder = AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveButtonResId, positiveClickListener)
        if (negativeButtonResId != null) {
            builder.setNegativeButton(negativeButtonResId, negativeClickListener)
        }
        builder.show()
    }

    /** An error popup: the title (when there is one) over the message, and OK. */
    fun showErrorMessage(title: String?, message: String?) {
        if (isFinishing || (title.isNullOrEmpty() && message.isNullOrEmpty())) {
            return
        }
        val builder = AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        builder.show()
    }

    fun showErrorMessage(errorCode: LoginErrorCode) {
        showErrorMessage(null, errorCode.getValue(this))
    }

    fun showErrorMessage(messageResId: Int) {
        showErrorMessage(null, getString(messageResId))
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }
}
