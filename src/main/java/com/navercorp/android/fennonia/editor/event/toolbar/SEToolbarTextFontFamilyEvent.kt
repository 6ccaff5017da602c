/*
 * Carries one SEFontFamilyResource.FontFamily value. A separate title event carries the same type.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource

class SEToolbarTextFontFamilyEvent(
    val fontFamily: SEFontFamilyResource.FontFamily,
) : SEToolbarEvent()
