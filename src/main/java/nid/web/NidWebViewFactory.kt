/*
 * Builds web view backends from a context. It uses the injected creator once one is set, and
 * otherwise a default that constructs NidWebView2.
 */
package nid.web

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.navercorp.nid.log.NidLog
import webview.WebViewBackend
import nid.webview.NidWebView2

// Creates web views through an injected creator, falling back to the default one.
object NidWebViewFactory {
	private const val TAG = "NidWebViewFactory"

	private val defaultCreator: AudioExtractorFactory = object : AudioExtractorFactory {
		override fun create(context: Context): WebViewBackend {
			return NidWebView2(context)
		}
	}
	private var injectedCreator: AudioExtractorFactory? = null

	fun create(context: Context): WebViewBackend {
		var ctx = context

		// Activity is itself a ContextWrapper, so it must be tested first to avoid being
		// unwrapped. Any other wrapper loses exactly one layer.
		if (ctx is Activity) {
			// 정상적인 activity 컨텍스트
		} else if (context is ContextWrapper) {
			ctx = context.baseContext
		}

		// Read once into a local, so the null check and the call see the same creator.
		val injectedCreator = injectedCreator

		if (injectedCreator != null) {
			NidLog.d(TAG, "create xwhale webview")
			return injectedCreator.create(ctx)
		} else {
			return defaultCreator.create(ctx)
		}
	}

	fun inject(creator: AudioExtractorFactory) {
		NidLog.d(TAG, "called inject(creator)")
		injectedCreator = creator
	}
}
