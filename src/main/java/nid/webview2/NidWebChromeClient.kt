package nid.webview2

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.navercorp.nid.browser.NidWebBrowserActivity
import webclient.ChromeClientCallbacks

class NidWebChromeClient(val activity: NidWebBrowserActivity) : WebChromeClient(),
    ChromeClientCallbacks {

    /**
     * The upload callback is kept before the chooser opens, so the result handled under request
     * code 1100 has a callback to receive it.
     */
    override fun launchFileChooser(uploadMsg: ValueCallback<Uri>) {
        launchFileChooserIntent(uploadMsg, null, null)
    }

    override fun launchFileChooserWithType(uploadMsg: ValueCallback<Uri>, acceptType: String) {
        // acceptType is ignored, and the chooser is always limited to images.
        launchFileChooserIntent(uploadMsg, null, null)
    }

    override fun launchFileChooserIntent(uploadMsg: ValueCallback<Uri>,
                                         acceptType: String?,
                                         capture: String?) {
        activity.fileCallback = uploadMsg
        val i =
            Intent(Intent.ACTION_GET_CONTENT, null)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*" //MIME Type을 지정함으로써 여러 종류의 파일 중 이미지만 선택
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1100)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        activity.setLoadingProgress(newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?,
    ): Boolean {
        val filePathCallbacks = activity.filePathCallbacks
        // A callback still held is answered with null first, because WebView waits for
        // each chooser callback until it is invoked.
        if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(null)
        }
        if (activity.filePathCallbacks != null) {
            activity.filePathCallbacks = null
        }
        activity.filePathCallbacks = callback
        val i =
            Intent(Intent.ACTION_GET_CONTENT, null)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*" //MIME Type을 지정함으로써 여러 종류의 파일 중 이미지만 선택

        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1101)
        // Returning true means the callback is answered later, with the result of request code
        // 1101.
        return true
    }
}
