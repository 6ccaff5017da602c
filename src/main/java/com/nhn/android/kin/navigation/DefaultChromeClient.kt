/*
 * A Chrome client for the native web screen that shows JavaScript alert and confirm dialogs as
 * app-styled AlertDialogs. It shows page permission requests through DevicePermissionDialog on the
 * UI thread and hands file chooser requests to the activity's InAppFileUploader. The activity must
 * be a NativeWebViewActivity, because the uploader is read from it by a cast at construction. Each
 * dialog path settles its JsResult by confirm or cancel, and a finishing activity cancels at once
 * rather than showing a dialog.
 */
package com.nhn.android.kin.navigation

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.nhn.android.kin.R
import com.nhn.android.kin.permission.DevicePermissionDialog
import java.net.MalformedURLException
import java.net.URL

class DefaultChromeClient(private val activity: Activity) :
    WebChromeClient() {

    /**
     * The cast throws ClassCastException for any other activity type; a null uploader makes file
     * chooser requests do nothing.
     */
    private val mInAppFileUploader: InAppFileUploader? =
        (activity as NativeWebViewActivity).mInAppFileUploader

    /**
     * Cancels the JsResult both when the dialog is dismissed and when a button bound to this
     * listener is pressed.
     */
    inner class CancelListener(var mResult: JsResult) : DialogInterface.OnCancelListener,
        DialogInterface.OnClickListener {
        override fun onCancel(dialog: DialogInterface) {
            mResult.cancel()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            mResult.cancel()
        }
    }

    /**
     * With no EditText it confirms a plain alert; with one it casts to JsPromptResult and confirms
     * with the typed text.
     */
    inner class PositiveListener(private val mResult: JsResult, private val mEdit: EditText?) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (mEdit == null) {
                mResult.confirm()
            } else {
                (mResult as JsPromptResult).confirm(mEdit.text.toString())
            }
        }
    }

    /**
     * Data URLs get the default title, parsable URLs get js_dialog_title formatted with protocol
     * and host joined by "://", and unparsable URLs keep the raw URL.
     */
    private fun getJsDialogTitle(context: Context, url: String): String {
        var title = url
        if (URLUtil.isDataUrl(url)) {
            title = context.getString(R.string.js_dialog_title_default)
        } else {
            try {
                val u = URL(url)
                title = context.getString(R.string.js_dialog_title, u.protocol + "://" + u.host)
            } catch (ex: MalformedURLException) {
            }
        }
        return title
    }

    /**
     * Reads the major version between "Chrome/" and the next dot in the user agent; e.g.
     * "Chrome/120.0.1" gives 120, so true. A missing marker, a marker at index 0, no dot or
     * non-numeric text gives false.
     */
    private fun hasJSAlertBug(webview: WebView): Boolean {
        val userAgent = webview.settings.userAgentString
        val index = userAgent.indexOf("Chrome/")
        if (index > 0) {
            val beginIndex = index + "Chrome/".length
            val endIndex = userAgent.indexOf(".", beginIndex)
            if (endIndex > 0) {
                val chromeVersion = userAgent.substring(beginIndex, endIndex).trim { it <= ' ' }
                return try {
                    val major = chromeVersion.toInt()
                    major >= 40
                } catch (e: Exception) {
                    false
                }
            }
        }
        return false
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // The custom dialog is used only when the check passes; otherwise WebView's default alert
        // handling applies.
        if (hasJSAlertBug(view)) {
            if (activity.isFinishing) {
                result.cancel()
            } else {
                AlertDialog.Builder(activity, R.style.Expert_AlertDialog)
                        .setTitle(getJsDialogTitle(activity, url))
                        .setOnCancelListener(CancelListener(result))
                        .setMessage(message)
                        .setPositiveButton(R.string.js_dialog_ok, PositiveListener(result, null))
                        .show()
            }
            // Returning true tells WebView the result is settled here, either by cancel or later
            // by a dialog listener.
            return true
        } else {
            return super.onJsAlert(view, url, message, result)
        }
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        if (activity.isFinishing) {
            result.cancel()
        } else {
            // Not cancelable, so the page always gets an explicit OK or Cancel and never waits on
            // a dismissed dialog.
            val builder = AlertDialog.Builder(
                activity,
                R.style.Expert_AlertDialog
            )
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok
                    ) { dialog, which -> result.confirm() }
                    .setNegativeButton(android.R.string.cancel
                    ) { dialog, which -> result.cancel() }
                    .setCancelable(false)
            builder.create().show()
        }
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // runOnUiThread runs the dialog directly when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread { DevicePermissionDialog(activity, request).showDialog() }
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>?>, fileChooserParams: FileChooserParams): Boolean {

        mInAppFileUploader?.onShowFileChooser(filePathCallback, fileChooserParams)

        // Returns true even when the uploader is null.
        return true
    }
}
