/*
 * Holds the immutable Compose state for a document title: layout metadata, title and subtitle edit
 * text data, and a background image whose source may be null. Every field has a default.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

@Immutable
data class SEDocumentTitleState(
    val layoutMeta: LayoutBaseMetaAttrs = StyleAttributes.EMPTY,
    val titleEditTextData: SEComposeEditTextData = SEComposeEditTextData(),
    val subtitleEditTextData: SEComposeEditTextData = SEComposeEditTextData(),
    val backgroundImage: Image = Image(null)
) {
    @Immutable
    data class Image(
        val src: Any?
    )
}
