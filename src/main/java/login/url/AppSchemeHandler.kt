package login.url

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens app-store links of the in-app browser's pages (market:// and the store's web pages) in
 * the store app instead of the page.
 */
class AppSchemeHandler(private val activity: Activity) {

    fun isAppSchemeUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == "market" ||
            (uri.scheme in listOf("http", "https") && uri.host == STORE_HOST && uri.path?.startsWith("/store/apps") == true)
    }

    /** True when the store app took the link; a store web page nothing opens stays in the view. */
    fun handleAppScheme(url: String): Boolean {
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            Uri.parse(url).scheme == "market"
        }
    }

    private companion object {
        const val STORE_HOST = "play.google.com"
    }
}
