/*
 * Predicate that answers true only for AudioInfo3 items; null and other types give false.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.util.AudioInfo3

object SEEditorDocumentAdapterAudioInfoFilter: (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is AudioInfo3
}
