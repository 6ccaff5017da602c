/*
 * A music material card model whose view type is its layout resource id.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.R;

import org.jetbrains.annotations.NotNull;

import document.subcomponent.MediaTagLinkSubComponent;

@StabilityInferred(parameters = 1)
public final class MaterialMusicImageTag extends MaterialCardModel {
    public static final int STABLE_FLAG = 0;
    public final int layoutResId;

    public MaterialMusicImageTag(@NotNull MediaTagLinkSubComponent item) {
        super(item);
        layoutResId = R.layout.se_image_tag_material_music;
    }

    /**
     * The id is fixed in the constructor, so every instance of this class reports the same view
     * type.
     */
    @Override
    public int getViewType() {
        return layoutResId;
    }
}
