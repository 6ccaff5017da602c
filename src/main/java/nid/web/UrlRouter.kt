/*
 * Routes a URL to the first interceptor whose matcher accepts it. Predicate, AcquireLatestTask and
 * regex lists are tried in turn, each in the order entries were added. The chosen interceptor's
 * shouldIntercept result is returned and no later entry is consulted. When nothing matches, the
 * result is false.
 */
package nid.web

import android.net.Uri
import android.util.Pair
import app.webview.UrlFilter
import app.webview.UrlInterceptor
import java.util.LinkedList
import java.util.regex.Pattern

class UrlRouter {
	private val filterListeners: LinkedList<Pair<AcquireLatestTask, UrlInterceptor>> = LinkedList()
	private val predicateListeners: LinkedList<Pair<UrlFilter, UrlInterceptor>> = LinkedList()
	private val patternListeners: LinkedList<Pair<String, UrlInterceptor>> = LinkedList()

	fun addFilterListener(filter: AcquireLatestTask, listener: UrlInterceptor) {
		filterListeners.add(Pair(filter, listener))
	}

	fun addPredicateListener(predicate: UrlFilter, listener: UrlInterceptor) {
		predicateListeners.add(Pair(predicate, listener))
	}

	// Predicates are checked first, then URI filters, then regex patterns; the first match decides.
	fun route(url: String): Boolean {
		if (predicateListeners.size > 0) {
			for (listener in predicateListeners) {
				if (listener.first.accepts(url)) {
					return listener.second.shouldIntercept(url)
				}
			}
		}
		if (filterListeners.size > 0) {
			// Parsed once and reused for every filter; matchUri returns -1 on a miss.
			val uri = Uri.parse(url)
			for (listener in filterListeners) {
				if (listener.first.matchUri(uri) != -1) {
					return listener.second.shouldIntercept(url)
				}
			}
		}
		if (patternListeners.size > 0) {
			for (listener in patternListeners) {
				// Pattern.matches requires the whole URL to match the regex, not just a part of
				// it.
				if (Pattern.matches(listener.first, url)) {
					return listener.second.shouldIntercept(url)
				}
			}
		}
		return false
	}
}
