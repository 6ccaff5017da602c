package com.naver.prismplayer.utils

import android.net.Uri

/**
 * Represents a URI for media to play together with a callback that supplies its HMAC.
 *
 * <dl>
 *     <dt>[uri]</dt>
 *     <dd>URI of the media.</dd>
 *     <dt>[getHmac]</dt>
 *     <dd>Callback that returns the HMAC for the URI, or null.</dd>
 * </dl>
 */
data class HmacUri(
    val uri: Uri,
    val getHmac: () -> String?
) {
    /**
     * @property hmacValue HMAC returned by [getHmac].
     */
    val hmacValue: String? get() = getHmac()

    /**
     * @constructor
     * @param uri URI of the media.
     * @param hmac HMAC value for the URI.
     */
    constructor(uri: Uri, hmac: String?) : this(uri, { hmac })

}
