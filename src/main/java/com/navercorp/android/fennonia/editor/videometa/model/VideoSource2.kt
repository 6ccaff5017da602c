/*
 * Tells whether a video comes from a local file path or a URL.
 */
package com.navercorp.android.fennonia.editor.videometa.model

sealed interface VideoSource2 {
    data class Local(val filePath: String) : VideoSource2

    data class Remote(val url: String) : VideoSource2
}
