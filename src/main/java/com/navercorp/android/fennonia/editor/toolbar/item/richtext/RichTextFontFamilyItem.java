/*
 * Font family toolbar item for rich text that keeps the caller's key and wraps the chosen font
 * family in a font family event. The event is built once in the constructor, so getEvent returns
 * one shared instance per item.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext;

import androidx.annotation.NonNull;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.event.toolbar.FontFamilyToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarFontFamilyItem;
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource;

@Stable
public final class RichTextFontFamilyItem extends SEToolbarFontFamilyItem<FontFamilyToolbarEvent> {
    @NonNull
    public final FontFamilyToolbarEvent event;

    public RichTextFontFamilyItem(@NonNull String key, @NonNull SEFontFamilyResource.FontFamily fontFamily) {
        super(key, fontFamily);
        event = new FontFamilyToolbarEvent(fontFamily);
    }

    @NonNull
    @Override
    public FontFamilyToolbarEvent getEvent() {
        return event;
    }
}
