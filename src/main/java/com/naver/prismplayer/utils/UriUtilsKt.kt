package com.naver.prismplayer.utils

import android.net.Uri
import transformer.Transformer

/**
 * @return If the uri can apply a transform, then the returned transformed uri, otherwise returns the uri itself.
 */
fun Uri.transformUri(transform: String?): Uri {
    // Any failure while transforming or parsing returns the receiver unchanged.
    return runCatching {
        val uri = Uri.parse(toString().transformString(transform))
        uri
    }.getOrDefault(this)
}

/**
 * A null or empty transform, or one that fails to compile or apply, returns the string as is.
 */
fun String.transformString(transform: String?): String {
    if (transform.isNullOrEmpty()) {
        return this
    }
    return runCatching {
        Transformer.transform(Transformer.compile(transform), this)
    }.getOrDefault(this)
}
