/*
 * Display data for one related video; likeCount and adultContentDescription stay mutable, and the
 * optional text fields default to empty.
 */
package com.naver.prismplayer.ui

import android.net.Uri

data class RelatedItem @JvmOverloads constructor(
        val title: String,
        val thumbnailImageUrl: Uri,
        val duration: Long,
        val playCount: String? = "",
        var likeCount: String? = "",
        var adultContentDescription: String? = ""
)
