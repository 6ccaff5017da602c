/*
 * Customizes how a WebView shows JavaScript alerts and confirms, forwards page permission requests
 * to DevicePermissionDialog, and passes file chooser requests to the activity's uploader. Alerts
 * get a custom dialog only when hasJSAlertBug reports a Chrome major version of 40 or higher;
 * otherwise the default handling runs. Confirm requests always get a custom dialog. Each dialog
 * path answers its JsResult with confirm or cancel, and when the activity is finishing the result
 * is cancelled at once without showing anything.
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

/**
 * Talk(1:1 채팅 상담) WebView 전용 WebChromeClient.
 * - JS Dialog 커스터마이징
 * - 파일 업로드 처리
 */
class TalkChromeClient(
    private val activity: Activity,
) : WebChromeClient() {

    /**
     * The cast throws if the activity is not a NativeWebViewActivity. The uploader is read once,
     * at construction, and may be null.
     */
    private val mInAppFileUploader: InAppFileUploader? =
        (activity as NativeWebViewActivity).mInAppFileUploader

    private fun getJsDialogTitle(context: Context, url: String): String {
        return if (URLUtil.isDataUrl(url)) {
            context.getString(R.string.js_dialog_title_default)
        } else {
            try {
                val orig = URL(url)
                val origin = orig.protocol + "://" + orig.host
                context.getString(R.string.js_dialog_title, origin)
            } catch (e: MalformedURLException) {
                url
            }
        }
    }

    /**
     * Reads the digits between "Chrome/" and the next dot: "Chrome/120.0.6099" gives 120, so the
     * result is true, while "Chrome/39.0" gives false. A marker at index 0, a missing marker or
     * dot, or non-numeric text all give false.
     */
    private fun hasJSAlertBug(webView: WebView): Boolean {
        val ua = webView.settings.userAgentString
        val marker = "Chrome/"
        var idx = ua.indexOf(marker)
        if (idx > 0) {
            idx += marker.length
            val dot = ua.indexOf(".", idx)
            if (dot > 0) {
                val version = ua.substring(idx, dot).trim { it <= ' ' }
                return try {
                    version.toInt() >= 40
                } catch (e: Exception) {
                    false
                }
            }
        }
        return false
    }

    inner class PositiveListener(
        private val mResult: JsResult,
        private val mEdit: EditText?,
    ) : DialogInterface.OnClickListener {
        /**
         * A null edit field means a plain alert or confirm. Otherwise the result must be a
         * JsPromptResult and is confirmed with the typed text.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (mEdit == null) {
                mResult.confirm()
            } else {
                (mResult as JsPromptResult).confirm(mEdit.text.toString())
            }
        }
    }

    /**
     * Both the back button or outside touch and a button press cancel the result, so the page's
     * script is never left waiting.
     */
    inner class CancelListener(
        var mResult: JsResult,
    ) : DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        override fun onCancel(dialog: DialogInterface) {
            mResult.cancel()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            mResult.cancel()
        }
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        if (hasJSAlertBug(view)) {
            if (activity.isFinishing) {
                result.cancel()
                return true
            }
            // This dialog stays cancelable, so CancelListener is needed to answer the result when
            // it is dismissed without the OK button.
            AlertDialog.Builder(activity, R.style.Expert_AlertDialog)
                .setTitle(getJsDialogTitle(activity, url))
                .setOnCancelListener(CancelListener(result))
                .setMessage(message)
                .setPositiveButton(R.string.js_dialog_ok, PositiveListener(result, null))
                .show()
            return true
        }
        return super.onJsAlert(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        if (activity.isFinishing) {
            result.cancel()
            return true
        }
        // setCancelable(false) means only the two buttons can close the dialog, and each one
        // answers the result exactly once.
        AlertDialog.Builder(activity, R.style.Expert_AlertDialog)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { _, _ -> result.confirm() })
            .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { _, _ -> result.cancel() })
            .setCancelable(false).create().show()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // The dialog is created on the UI thread.
        activity.runOnUiThread {
            DevicePermissionDialog(activity, request).showDialog()
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>?>,
        fileChooserParams: WebChromeClient.FileChooserParams,
    ): Boolean {
        // Returning true claims the request, which leaves the callback to the uploader.
        mInAppFileUploader?.onShowFileChooser(filePathCallback, fileChooserParams)
        return true
    }
}
