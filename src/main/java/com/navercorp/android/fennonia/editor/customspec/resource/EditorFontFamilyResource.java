/*
 * Font family resource subclass that adds nothing beyond the stability marker, so it behaves
 * exactly like SEFontFamilyResource.
 */
package com.navercorp.android.fennonia.editor.customspec.resource;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource;

/**
 * Editor에서 내부적으로 활성화할 FontFamily Resource 정보
 */
@StabilityInferred(parameters = 1)
public class EditorFontFamilyResource extends SEFontFamilyResource {
    public static final int $stable = 0;
}
