package com.navercorp.android.fennonia.editor.viewholder.compose.file

import androidx.compose.runtime.Immutable
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

/**
 * State of a file module: layout metadata, file name and upload validity.
 */
@Immutable
data class SEFileState(
    val layoutMeta: LayoutBaseMetaAttrs = StyleAttributes.EMPTY,
    val fileName: String = "",
    val uploadValid: Boolean = true,
)
