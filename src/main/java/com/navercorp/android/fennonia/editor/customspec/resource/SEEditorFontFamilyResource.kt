/*
 * Editor-side font family resource that adds nothing to the core resource.
 */
package com.navercorp.android.fennonia.editor.customspec.resource

import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource

open class SEEditorFontFamilyResource : SEFontFamilyResource()
