/*
 * Declares the JavaScript bridge calls a web page can make, with each method tagged by
 * NidAbsJSInterface to give its JavaScript name. Every method has an empty default body, so an
 * implementer overrides only the calls it handles. All methods except joinCanceled take a nullable
 * JSON string. @Keep stops shrinking from removing or renaming the interface.
 */
package com.navercorp.nid.browser.webkit.js

import androidx.annotation.Keep
import com.navercorp.nid.webkit.annotation.NidAbsJSInterface
import com.navercorp.nid.webkit.js.OnNidJavaScriptInterface

@Keep
interface OnNidApiJSListener : OnNidJavaScriptInterface {

    companion object {
        const val INTERFACE_NAME = "nidapi"
    }

    @NidAbsJSInterface(name = "joinAndChangePassword")
    fun joinAndChangePassword(json: String?) {
    }

    @NidAbsJSInterface(name = "checkFile")
    fun checkFile(json: String?) {
    }

    @NidAbsJSInterface(name = "uninstallPackage")
    fun uninstallPackage(json: String?) {
    }

    @NidAbsJSInterface(name = "checkPackage")
    fun checkPackage(json: String?) {
    }

    @NidAbsJSInterface(name = "checkFiles")
    fun checkFiles(json: String?) {
    }

    @NidAbsJSInterface(name = "checkUrl")
    fun checkUrl(json: String?) {
    }

    @NidAbsJSInterface(name = "checkAllPackages")
    fun checkAllPackages(json: String?) {
    }


    @NidAbsJSInterface(name = "joinCanceled")
    fun joinCanceled() {
    }

    @NidAbsJSInterface(name = "joinCompleted")
    fun joinCompleted(json: String?) {
    }
}
