/*
 * Predicate that answers true only for FileInfo2 items; null and other types give false.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.util.FileInfo2

object SEEditorDocumentAdapterFileInfoFilter: (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is FileInfo2
}
