package mosaic;

import android.graphics.Rect;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter;

import annotations.NonNull2;
import editor.geometry.TransformableRect;

/**
 * Mosaic area drawn with a blur patch; type can be changed, blurPatch is fixed at creation.
 */
public class BlurMosaicItem extends TransformableRect {
    @NonNull2
    public final VfxPartialBlurFilter.BlurPatch blurPatch;

    @NonNull2
    public Rect rect;

    @NonNull2
    public MosaicMenuType type;

    public BlurMosaicItem(@NonNull2 Rect rect, @NonNull2 VfxPartialBlurFilter.BlurPatch blurPatch, @NonNull2 MosaicMenuType type) {
        super(rect);
        this.rect = rect;
        this.blurPatch = blurPatch;
        this.type = type;
    }

    public void setType(@NonNull2 MosaicMenuType type) {
        this.type = type;
    }

    /**
     * The copy gets the same rect and blurPatch objects, plus this item's current type, rotation
     * and scale.
     */
    @Override
    public TransformableRect copy() {
        TransformableRect t = new BlurMosaicItem(rect, blurPatch, getType());
        t.setRotation(getRotation());
        t.setScale(getScale());
        return t;
    }

    @NonNull2
    public MosaicMenuType getType() {
        return type;
    }

    @NonNull2
    public VfxPartialBlurFilter.BlurPatch getBlurPatch() {
        return blurPatch;
    }
}
