/*
 * Compiles wildcard patterns for scheme, host, path and query into stored strings and a packed
 * mode field, then tests Android URIs against them. The constructor strips asterisks and writes
 * each part's 2-bit mode into flags at shifts 0, 2, 4 and 6. matchUri reads the modes back in that
 * order and stops at the first failing part.
 */
package nid.web

import android.net.Uri

class AcquireLatestTask @JvmOverloads constructor(
	schemePattern: String? = null,
	hostPattern: String? = null,
	pathPattern: String? = null,
	queryPattern: String? = null
) {
	var scheme: String? = null
	var host: String? = null
	var path: String? = null
	var query: String? = null
	/**
	 * Packed modes. For example, host pattern "*foo" adds 2 shl 2 = 8 and is stored as "foo", so
	 * matchUri later reads mode 2 and runs a suffix test.
	 */
	var flags: Int = 0

	init {
		scheme = this.parsePart(schemePattern, 0)
		host = this.parsePart(hostPattern, 2)
		path = this.parsePart(pathPattern, 4)
		query = this.parsePart(queryPattern, 6)
	}

	// Stores a 2-bit match mode per part at the given shift:
	// 3 = contains (or any), 2 = suffix ("*x"), 1 = prefix ("x*"), 0 = exact.
	private fun parsePart(text: String?, shift: Int): String? {
		if (text != null && text != "*") {
			var len = text.length
			val head = text.startsWith("*")
			var desc = 0
			if (head) desc = 2
			if (text.endsWith("*")) {
				desc = desc or 1
				--len;
			}

			if (head || len != text.length) {
				flags += desc shl shift
				return text.substring(if (head) 1 else 0, len)
			} else {
				// Exact text is mode 0, so flags stays unchanged for this part.
				return text
			}
		} else {
			flags += 3 shl shift
			return ""
		}
	}

	fun matchUri(uri: Uri): Int {
		if (!this.matchPart(flags and 3, scheme, uri.scheme)) {
			return -1
		} else if (!this.matchPart(flags shr 2 and 3, host, uri.host)) {
			return -1
		} else if (!this.matchPart(flags shr 4 and 3, path, uri.path)) {
			return -1
		} else {
			// Every query mode except 3 is tested as a plain substring, and a URI without a query
			// fails.
			return if (flags shr 6 and 3 != 3) {
				var queryStr = uri.query ?: return -1
				if (queryStr.indexOf(query as String) == -1) -1 else 3
			} else 3
		}
	}

	fun matchUrl(url: String?): Int {
		val uri = Uri.parse(url)
		return this.matchUri(uri)
	}

	private fun matchPart(type: Int, pattern: String?, value: String?): Boolean {
		if (pattern != null) {
			if (value == null) {
				return false
			} else if (type == 3) {
				return pattern.isEmpty() || value.indexOf(pattern) != -1
			} else if (type == 2) {
				return value.endsWith(pattern)
			} else {
				return if (type == 1) {
					value.startsWith(pattern)
				} else pattern == value
			}
		} else return false
	}
}
