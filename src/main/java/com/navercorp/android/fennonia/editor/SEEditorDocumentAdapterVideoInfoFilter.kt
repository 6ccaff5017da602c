/*
 * Predicate that answers true only for VideoInfo2 items; null and other types give false.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.util.VideoInfo2

object SEEditorDocumentAdapterVideoInfoFilter: (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is VideoInfo2
}
