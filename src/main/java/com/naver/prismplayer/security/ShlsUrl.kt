package com.naver.prismplayer.security

import android.net.Uri
import com.naver.prismplayer.utils.parseTrimmedUri

private const val SCHEME = "shls"
private const val HOST = "download"
private const val QUERY_URI = "uri"
private const val QUERY_MD5 = "md5"

internal fun Uri.parseDownloadUri(): Pair<String?, String?> =
        if (scheme == SCHEME && host == HOST) {
            // Either value is null when its parameter is missing.
            getQueryParameter(QUERY_URI) to getQueryParameter(QUERY_MD5)
        } else {
            null to null
        }

internal fun String.buildShlsUri(md5: String? = null): Uri {
    if (this.isEmpty()) {
        return Uri.EMPTY
    }
    val uri = parseTrimmedUri()
    // An input that is already a shls download URI is returned as is, and the md5 argument is
    // ignored.
    if (uri.scheme == SCHEME && uri.host == HOST) {
        return uri
    }
    return with(Uri.Builder()) {
        scheme(SCHEME)
        authority(HOST)
        // The original untrimmed string is stored, and appendQueryParameter encodes it.
        appendQueryParameter(QUERY_URI, this@buildShlsUri)
        if (!md5.isNullOrEmpty()) {
            appendQueryParameter(QUERY_MD5, md5)
        }
        build()
    }
}
