/*
 * Holds one link card's display state as an immutable value; title, description, domain and
 * thumbnail may be null, and hasIcon defaults to false.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.oglink

import androidx.compose.runtime.Immutable
import com.google.gson.JsonObject
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs

@Immutable
data class SEOgLinkState(
    val layoutMeta: LayoutBaseMetaAttrs = LayoutBaseMetaAttrs(JsonObject(), ""),
    val title: String? = null,
    val description: String? = null,
    val domain: String? = null,
    val thumbnail: String? = null,
    val hasIcon: Boolean = false,
)
