package com.navercorp.android.fennonia.editor.viewholder.compose.title

import coil.request.ImageRequest
import coil.size.g_2

/**
 * Sets only g0(g_2.d); every other request setting stays as the caller left it.
 */
private object TitlePlaceholderRequestBuilder : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        builder.g0(g_2.d)
    }
}
