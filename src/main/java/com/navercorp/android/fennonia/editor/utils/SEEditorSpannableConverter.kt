/*
 * Passes the context, font size and family resources, thumbnail type and representative image flag
 * straight to SESpannableConverter, and adds nothing of its own. thumbnailType is "w1" when
 * omitted.
 */
package com.navercorp.android.fennonia.editor.utils

import android.content.Context

import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorFontSizeResource
import com.navercorp.fennonia.core.utils.SESpannableConverter

class SEEditorSpannableConverter(
    context: Context,
    fontSizeResource: SEEditorFontSizeResource,
    fontFamilyResource: EditorFontFamilyResource,
    thumbnailType: String? = "w1",
    supportRepresentativeImage: Boolean,
) : SESpannableConverter(
    context,
    fontSizeResource,
    fontFamilyResource,
    thumbnailType,
    supportRepresentativeImage,
)
