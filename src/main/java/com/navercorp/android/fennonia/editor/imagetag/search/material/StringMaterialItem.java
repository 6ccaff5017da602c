/*
 * Wraps a text string as a list entry with the fixed view type -4, one below the Boolean entry's
 * -3.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class StringMaterialItem implements MaterialDisplayItem<String> {
    public static final int STABLE_FLAG = 0;
    @NotNull public final String text;
    // Fixed negative view type, kept apart from the material type ordinals.
    public final int viewType = -4;

    /**
     * The text is final and non-null and is returned unchanged as the data.
     */
    public StringMaterialItem(@NotNull String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @NotNull
    @Override
    public String getData() {
        return text;
    }
}
