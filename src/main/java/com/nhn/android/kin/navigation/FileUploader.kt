/*
 * Runs WebView file-picking requests through a short-lived activity. Callers use the companion's
 * onShowFileChooser or uploadFile, which store the request in static fields, set lock and start
 * this activity with an action naming the request. onCreate hands the stored values to
 * InAppFileUploader, onActivityResult forwards the picker result and finishes, and onDestroy
 * clears the fields and releases the lock. While one request is in flight, a new one is answered
 * with null at once.
 */
package com.nhn.android.kin.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebView
import com.navercorp.naverwebview.custom.CustomFileChooserParams
import com.navercorp.naverwebview.custom.InAppFileUploader
import com.nhn.android.kin.permission.RuntimePermissions

class FileUploader : Activity() {
    /**
     * Created in onCreate; onActivityResult relies on onCreate having run first.
     */
    private var mInAppFileUploader: InAppFileUploader? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        mInAppFileUploader!!.onResult(requestCode, resultCode, data)

        // Finishing right after the single result leads to onDestroy, which clears the request
        // state and frees the lock.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mInAppFileUploader = InAppFileUploader(this)
        val intent = intent
        // Without an action there is no stored request to run.
        intent.action ?: return

        // These strings must match the actions set by the companion functions; any other action
        // starts nothing.
        when (intent.action) {
            "onShowFileChooser" -> mInAppFileUploader!!.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            "uploadFile" -> mInAppFileUploader!!.uploadFile(uploadMsg, mimeType, mediaSource)
        }
    }

    override fun onDestroy() {
        uploadMsg = null
        mimeType = null
        mediaSource = null

        webView = null
        filePathCallback = null
        fileChooserParams = null

        // The next request is accepted only once this activity has been destroyed.
        lock = false

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * True from the moment a request is accepted until onDestroy runs.
         */
        private var lock = false

        // uploadFile request state
        private var uploadMsg: ValueCallback<Uri>? = null
        private var mimeType: String? = null
        private var mediaSource: String? = null

        // onShowFileChooser request state
        private var webView: WebView? = null
        private var filePathCallback: ValueCallback<Array<Uri>>? = null
        private var fileChooserParams: CustomFileChooserParams? = null

        internal fun onShowFileChooser(
            context: Context, webView: WebView, filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: CustomFileChooserParams,
        ): Boolean {
            // While busy, the new callback gets null so the page is not left waiting, and true
            // still reports the chooser request as handled.
            if (lock) {
                filePathCallback?.onReceiveValue(null)
                return true
            }
            lock = true

            // Clears the other request kind's fields so onCreate never sees leftovers from an
            // earlier upload.
            this.uploadMsg = null
            this.mimeType = null
            this.mediaSource = null

            this.webView = webView
            this.filePathCallback = filePathCallback
            this.fileChooserParams = fileChooserParams

            // The activity reads the fields stored above, so they must be set before it starts.
            val intent = Intent(context, FileUploader::class.java)
            intent.action = "onShowFileChooser"
            context.startActivity(intent)
            return true
        }

        internal fun uploadFile(
            context: Context,
            uploadMsg: ValueCallback<Uri>?,
            mimeType: String,
            mediaSource: String,
        ) {
            // Same busy handling as onShowFileChooser, but there is no return value to report.
            if (lock) {
                uploadMsg?.onReceiveValue(null)
                return
            }

            lock = true

            this.uploadMsg = uploadMsg
            this.mimeType = mimeType
            this.mediaSource = mediaSource

            this.webView = null
            this.filePathCallback = null
            this.fileChooserParams = null

            val intent = Intent(context, FileUploader::class.java)
            intent.action = "uploadFile"
            context.startActivity(intent)
        }
    }
}
