/*
 * Border width in pixels, defaulting to 10 dp converted, plus a required color.
 */
package com.navercorp.fennonia.core.customspec.rules

import com.navercorp.android.fennonia.commons.ui.DimensionUtils

data class SEDocumentBorder(
    val borderWidthPixel: Int = DimensionUtils.dpToPx(10),
    val borderColor: Int
)
