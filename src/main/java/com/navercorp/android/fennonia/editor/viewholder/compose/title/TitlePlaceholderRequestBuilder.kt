package com.navercorp.android.fennonia.editor.viewholder.compose.title

import coil.request.ImageRequest
import coil.size.Size

/**
 * Sets only size(Size.ORIGINAL); every other request setting stays as the caller left it.
 */
private object TitlePlaceholderRequestBuilder : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        builder.size(Size.ORIGINAL)
    }
}
