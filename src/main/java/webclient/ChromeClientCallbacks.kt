package webclient

import android.net.Uri
import android.webkit.ValueCallback

/** The file choosers that pages of older WebViews ask for (one file, by its type or capture). */
interface ChromeClientCallbacks {
    fun launchFileChooser(uploadMsg: ValueCallback<Uri>)

    fun launchFileChooserWithType(uploadMsg: ValueCallback<Uri>, acceptType: String)

    fun launchFileChooserIntent(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?)
}
