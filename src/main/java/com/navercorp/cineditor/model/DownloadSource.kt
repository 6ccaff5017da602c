/*
 * Pairs a url with an okio buffered source that may be null.
 */
package com.navercorp.cineditor.model

import okio.BufferedSource

data class DownloadSource(
    val bufferedSource: BufferedSource?,
    val url: String
)
