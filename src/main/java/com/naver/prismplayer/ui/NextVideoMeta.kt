/*
 * Describes an upcoming video; hasContent is true when a title or a thumbnail URL is set, ignoring
 * the ad flag.
 */
package com.naver.prismplayer.ui

import android.net.Uri

data class NextVideoMeta @JvmOverloads constructor(
    val title: String = "",
    val thumbnailUrl: Uri = Uri.EMPTY,
    val isOutStreamAd: Boolean = false
) {
    fun hasContent(): Boolean {
        return title.isNotEmpty() || thumbnailUrl != Uri.EMPTY
    }
}
