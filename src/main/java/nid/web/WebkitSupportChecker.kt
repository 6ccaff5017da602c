/*
 * Static helpers for embedded web content. They check that a system WebView package exists and
 * classify URLs by host or by a query parameter. When WebView is unusable, they show a dialog that
 * offers the store listing and reports the user's choice to the callback.
 */
package nid.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.webkit.WebViewCompat
import java.net.MalformedURLException
import java.net.URL

object WebkitSupportChecker {
	@JvmStatic
	fun isWebViewInstalled(context: Context): Boolean {
		// True when the library reports a current WebView package; null means none is available.
		return WebViewCompat.getCurrentWebViewPackage(context) != null
	}

	@JvmStatic
	fun isEkycUrl(url: String?): Boolean {
		if (url == null) return false
		val parsedUrl = try {
			URL(url)
		} catch (e: MalformedURLException) {
			return false
		}
		// The host must end with the domain, so subdomains also pass. Malformed or
		// unknown-protocol URLs return false, and the scheme is never checked.
		return parsedUrl.host.contains("ekyc.naver.com") && parsedUrl.host.endsWith("ekyc.naver.com")
	}

	@JvmStatic
	fun isNidUrl(url: String?): Boolean {
		if (url == null) return false
		val parsedUrl = try {
			URL(url)
		} catch (e: MalformedURLException) {
			return false
		}
		return parsedUrl.host.contains("nid.naver.com") && parsedUrl.host.endsWith("nid.naver.com")
	}

	@JvmStatic
	fun isPayUrl(url: String?): Boolean {
		if (url == null) return false
		val parsedUrl: URL
		try {
			parsedUrl = URL(url)
		} catch (e: MalformedURLException) {
			return false
		}
		return parsedUrl.host.contains("pay.naver.com") && parsedUrl.host.endsWith("pay.naver.com")
	}

	@JvmStatic
	fun isAuthUrl(url: String?): Boolean {
		// Null and empty strings are rejected before any parsing.
		return url != null && !url.isEmpty() && (isEkycUrl(url) || isNidUrl(url))
	}

	@JvmStatic
	fun isModalUrl(url: String?): Boolean {
		if (url == null) return false

		val uri = Uri.parse(url)

		return uri.getQueryParameter("type") == "modal"
	}

	@JvmStatic
	fun showWebViewErrorDialog(context: Context, callback: AcquireNextTask) {
		// Not cancelable, so back presses and outside taps do not dismiss it.
		val dialog = AlertDialog.Builder(context)
			.setTitle("WebView앱 동작 불가 안내")
			.setMessage("Android 기본앱이 정상 동작하지 않아 앱을 실행할 수 없습니다. 앱 설치 후 재시도 해주세요.")
			.setCancelable(false)
			.setPositiveButton("확인") { dialog, which ->
				openPlayStore(context)
				// Runs after the store launch attempt, whether or not anything opened.
				callback.onConfirm()
			}
			.setNegativeButton("취소") { dialog, which -> callback.onCancel() }
			.create()
		dialog.show()
	}

	@JvmStatic
	fun openPlayStore(context: Context) {
		// If no installed app handles the market: scheme, nothing opens.
		val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.webview"))
		// Needed because the context may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		try {
			context.startActivity(intent)
		} catch (e: ActivityNotFoundException) {
		}
	}
}
