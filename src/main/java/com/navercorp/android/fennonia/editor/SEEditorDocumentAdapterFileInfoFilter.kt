package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.util.FileInfo2

/**
 * Matches only FileInfo2 instances, so null always yields false.
 */
object SEEditorDocumentAdapterFileInfoFilter: (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = p1 is FileInfo2
}
