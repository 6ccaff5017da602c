/*
 * Font family toolbar item for the document title: it always uses the key "documentTitle" and
 * carries a reset event built from the chosen font family. The event is made once per item, so
 * getEvent returns the same object on each call.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component;

import androidx.annotation.NonNull;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.event.toolbar.FontFamilyResetToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarFontFamilyItem;
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource;

@Stable
public final class DocumentTitleFontItem extends SEToolbarFontFamilyItem<FontFamilyResetToolbarEvent> {
    @NonNull
    public final FontFamilyResetToolbarEvent event;

    public DocumentTitleFontItem(@NonNull SEFontFamilyResource.FontFamily fontFamily) {
        super("documentTitle", fontFamily);
        event = new FontFamilyResetToolbarEvent(fontFamily);
    }

    @NonNull
    @Override
    public FontFamilyResetToolbarEvent getEvent() {
        return event;
    }
}
