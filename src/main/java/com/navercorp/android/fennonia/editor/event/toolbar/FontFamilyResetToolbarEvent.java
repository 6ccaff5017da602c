/*
 * Carries an SEFontFamilyResource.FontFamily as a toolbar event that is also a CollabEvent.
 * Besides the font family passed to the constructor, each instance has type CHANGE, an empty item
 * list and enabled set to true, all fixed at construction. Its fields and getters match
 * FontFamilyToolbarEvent; only the class differs.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import collab.CollabEvent;
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent;
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class FontFamilyResetToolbarEvent extends ToolbarEvent implements CollabEvent {
    public static final int STABILITY_FLAG = 8;
    @NonNull
    public final SEFontFamilyResource.FontFamily fontFamily;
    @NonNull
    public final SEDataChangedEvent.Type type;
    @NonNull
    public final List<SEBaseViewModel<?>> items;
    public final boolean enabled;

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    @NonNull
    public List<SEBaseViewModel<?>> getItems() {
        return this.items;
    }

    /**
     * The font family is the only value the caller supplies, and it is stored as given. The other
     * three fields are constants that do not depend on it, so two instances differ only in their
     * font family.
     */
    public FontFamilyResetToolbarEvent(@NonNull SEFontFamilyResource.FontFamily fontFamily) {
        this.fontFamily = fontFamily;
        this.type = SEDataChangedEvent.Type.CHANGE;
        this.items = CollectionsKt.emptyList();
        this.enabled = true;
    }

    @NonNull
    public final SEFontFamilyResource.FontFamily getFontFamily() {
        return this.fontFamily;
    }

    @Override
    @NonNull
    public SEDataChangedEvent.Type getType() {
        return this.type;
    }
}
