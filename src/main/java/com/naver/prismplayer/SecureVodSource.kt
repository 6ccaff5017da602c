/*
 * Secure VOD item whose path serves as its id, holding key and key type.
 */
package com.naver.prismplayer

class SecureVodSource(
    path: String,
    val secureKey: String,
    val keyType: Int = 0,
    title: String? = null
) : MediaSource2(
    id = path,
    title = title
)
