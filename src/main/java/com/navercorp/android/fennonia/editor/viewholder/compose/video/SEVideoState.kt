/*
 * Immutable Compose state for a video block: layout metadata, thumbnail, caption edit data with
 * its visibility flag, and duration text; every field has a default, so SEVideoState() builds an
 * empty state.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.video

import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

@Immutable
data class SEVideoState(
    val layoutMeta: LayoutBaseMetaAttrs = StyleAttributes.EMPTY,
    val videoThumbnail: Image = Image(null),
    val captionEditTextData: SEComposeEditTextData = SEComposeEditTextData(),
    val captionVisible: Boolean = false,
    val duration: String = "",
) {
    /**
     * The thumbnail source is typed Any?, so any image model or null fits here; the default
     * Image(null) means no thumbnail.
     */
    @Immutable
    data class Image(
        val src: Any?,
    )
}
