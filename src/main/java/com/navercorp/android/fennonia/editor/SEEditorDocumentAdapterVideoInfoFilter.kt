package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.util.VideoInfo2

/**
 * Matches only VideoInfo2 instances, so null always yields false.
 */
object SEEditorDocumentAdapterVideoInfoFilter: (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = p1 is VideoInfo2
}
