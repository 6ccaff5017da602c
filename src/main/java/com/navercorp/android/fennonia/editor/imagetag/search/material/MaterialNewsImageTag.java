/*
 * A news material card model whose view type is its layout resource id and which carries a mutable
 * checked flag.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.R;

import org.jetbrains.annotations.NotNull;

import document.subcomponent.MediaTagLinkSubComponent;

@StabilityInferred(parameters = 1)
public final class MaterialNewsImageTag extends MaterialCardModel {
    public static final int STABLE_FLAG = 0;
    /**
     * Starts false and, being public, can be written directly; isChecked only reads it.
     */
    public boolean checked;
    public final int layoutResId;

    public MaterialNewsImageTag(@NotNull MediaTagLinkSubComponent item) {
        super(item);
        layoutResId = R.layout.se_image_tag_material_news;
    }

    @Override
    public int getViewType() {
        return layoutResId;
    }

    public final boolean isChecked() {
        return this.checked;
    }
}
