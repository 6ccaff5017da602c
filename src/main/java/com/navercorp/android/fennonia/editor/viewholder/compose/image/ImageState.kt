/*
 * Holds an image block's display state as one immutable value: layout meta, image source, size,
 * GIF and representative flags, caption data and an optional place.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.image

import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

@Immutable
data class SEImageState(
    val layoutMeta: LayoutBaseMetaAttrs = StyleAttributes.EMPTY,
    val image: Image = Image(null),
    val imageSize: Size = Size(0, 0),
    val isGif: Boolean = false,
    val isRepresentative: Boolean = false,
    val captionEditTextData: SEComposeEditTextData = SEComposeEditTextData(),
    val captionVisible: Boolean = false,
    val place: String? = null,
) {
    /**
     * src accepts any value or null; the default Image(null) carries no source.
     */
    @Immutable
    data class Image(val src: Any?)

    @Immutable
    data class Size(val width: Int, val height: Int)
}
