package com.navercorp.fennonia.core.customspec.rules

import com.navercorp.android.fennonia.commons.ui.ScreenUtils

/**
 * The default width is 10 dp, converted to pixels when the object is built.
 */
data class SEDocumentBorder(
    val borderWidthPixel: Int = ScreenUtils.dpToPx(10),
    val borderColor: Int
)
