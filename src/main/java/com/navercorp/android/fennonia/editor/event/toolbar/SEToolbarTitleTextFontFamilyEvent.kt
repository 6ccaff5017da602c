/*
 * Carries one SEFontFamilyResource.FontFamily value, the same type as the body-text event.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource

class SEToolbarTitleTextFontFamilyEvent(
    val fontFamily: SEFontFamilyResource.FontFamily,
) : SEToolbarEvent()
