/*
 * Customizes how an Activity's WebView shows JavaScript dialogs, permission requests and file
 * choosers. JavaScript alerts get a themed AlertDialog only when the user agent reports Chrome 40
 * or later; otherwise the platform default handles them. Confirms always get a themed dialog that
 * cannot be cancelled. The two inner listener classes settle the pending JsResult. File chooser
 * requests pass through a listener created in init and go on to FileUploader.
 */
package com.nhn.android.kin.question.end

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

import com.navercorp.naverwebview.custom.CustomFileChooserParams
import com.navercorp.naverwebview.custom.DevicePermissionDialog
import com.navercorp.naverwebview.custom.InAppFileUploader
import com.nhn.android.kin.R
import com.nhn.android.kin.navigation.FileUploader

import java.net.MalformedURLException
import java.net.URL

class QuestionEndWebChromeClient(private val activity: Activity) : WebChromeClient() {
    /**
     * Set once by initChooseListener during construction; onShowFileChooser forwards through it.
     */
    private var mFileChooseListener: InAppFileUploader.FileChooserListener? = null

    init {
        initChooseListener()
    }

    /**
     * Cancels the pending JS result both when the dialog is dismissed by back press or outside tap
     * and when a button wired to it is clicked.
     */
    inner class CancelListener(var mResult: JsResult) : DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        override fun onCancel(dialog: DialogInterface) {
            mResult.cancel()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            mResult.cancel()
        }
    }

    /**
     * Confirms the pending result. When an EditText is given, mResult must be a JsPromptResult,
     * because the cast otherwise throws ClassCastException. The typed text then becomes the
     * prompt's answer.
     */
    inner class PositiveListener (private val mResult: JsResult, private val mEdit: EditText?) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (mEdit == null) {
                mResult.confirm()
            } else {
                (mResult as JsPromptResult).confirm(mEdit.text.toString())
            }
        }
    }

    private fun getJsDialogTitle(context: Context, url: String): String {
        var title = url
        if (URLUtil.isDataUrl(url)) {
            title = context.getString(R.string.js_dialog_title_default)
        } else {
            try {
                val orig = URL(url)
                val host = orig.host
                val scheme = orig.protocol
                title = context.getString(R.string.js_dialog_title, "$scheme://$host")
            } catch (e: MalformedURLException) {
                // do nothing. just use the url as the title
            }
        }
        return title
    }

    /**
     * Takes the text between "Chrome/" (7 characters) and the next dot as the major version. For
     * ...Chrome/96.0.4664.45... that is 96, which gives true. A missing token, a missing dot or a
     * non-numeric version gives false.
     */
    private fun hasJSAlertBug(webview: WebView): Boolean {
        val userAgent = webview.settings.userAgentString

        val start = userAgent.indexOf("Chrome/")
        if (start > 0) {
            val end = userAgent.indexOf(".", start + 7)
            if (end > 0) {
                val version = userAgent.substring(start + 7, end)
                val buildNumber = version.trim { it <= ' ' }
                try {
                    return buildNumber.toInt() >= 40
                } catch (e: Exception) {
                    return false
                }

            }
        }
        return false
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val webView = view
        if (hasJSAlertBug(webView)) {
            // The result is cancelled instead of showing a dialog on a finishing Activity;
            // returning true still keeps the WebView from showing its own.
            if (activity.isFinishing) {
                result.cancel()
                return true
            }
            val builder = AlertDialog.Builder(activity, R.style.Kin_AlertDialog)
            builder.setTitle(getJsDialogTitle(activity, url))
            // Back press or outside tap cancels the alert. OK confirms it, and since no EditText
            // is passed, PositiveListener calls plain confirm.
            builder.setOnCancelListener(CancelListener(result))
            builder.setMessage(message)
            builder.setPositiveButton(R.string.js_dialog_ok, PositiveListener(result, null))
            builder.show()
            return true
        } else {
            // User agents without a matching Chrome version fall back to the WebView's own alert
            // handling.
            return super.onJsAlert(view, url, message, result)
        }
    }

    /**
     * setCancelable(false) means the JsResult is settled only through OK or Cancel. The null-safe
     * calls do nothing when result is null.
     */
    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        AlertDialog.Builder(activity, R.style.Kin_AlertDialog)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, which -> result?.confirm() }
                .setNegativeButton(android.R.string.cancel) { dialog, which -> result?.cancel() }
                .setCancelable(false)
                .create().show()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Building the dialog inside runOnUiThread keeps its creation on the UI thread, whatever
        // thread delivers the request.
        activity.runOnUiThread{ DevicePermissionDialog(activity, request).showDialog() }
    }

    /**
     * Wraps the platform params in CustomFileChooserParams for the listener. Returning true tells
     * the WebView that this client answers filePathCallback, here through FileUploader.
     */
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        mFileChooseListener?.onShowFileChooser(webView, filePathCallback, CustomFileChooserParams(fileChooserParams))
        return true
    }

    /**
     * Both the chooser path and the single-file upload path pass the owning Activity to
     * FileUploader. The outer override ignores the Boolean from FileUploader.onShowFileChooser and
     * returns true regardless.
     */
    private fun initChooseListener() {
        mFileChooseListener = object : InAppFileUploader.FileChooserListener {
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: CustomFileChooserParams): Boolean {
                return FileUploader.onShowFileChooser(activity, webView, filePathCallback, fileChooserParams)
            }

            override fun uploadFile(uploadMsg: ValueCallback<Uri>, mimeType: String, mediaSource: String) {
                FileUploader.uploadFile(activity, uploadMsg, mimeType, mediaSource)
            }
        }
    }
}
