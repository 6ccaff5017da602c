/*
 * A mosaic region built on TransformableRect that also holds a partial-blur patch and a menu type
 * that can be changed later.
 */
package mosaic;

import android.graphics.Rect;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter;

import androidx.annotation.NonNull;
import editor.geometry.TransformableRect;

public class BlurMosaicItem extends TransformableRect {
    @NonNull
    public final VfxPartialBlurFilter.BlurPatch blurPatch;

    @NonNull
    public Rect rect;

    @NonNull
    public MosaicMenuType type;

    public BlurMosaicItem(@NonNull Rect rect, @NonNull VfxPartialBlurFilter.BlurPatch blurPatch, @NonNull MosaicMenuType type) {
        super(rect);
        // Keeps the Rect reference itself; copy() passes this same object on.
        this.rect = rect;
        this.blurPatch = blurPatch;
        this.type = type;
    }

    public void setType(@NonNull MosaicMenuType type) {
        this.type = type;
    }

    @Override
    public TransformableRect copy() {
        // The copy's rect and blurPatch are the same objects as this item's; it is built from the
        // stored rect rather than the current bounds, then given this item's rotation and scale.
        TransformableRect t = new BlurMosaicItem(rect, blurPatch, getType());
        t.setRotation(getRotation());
        t.setScale(getScale());
        return t;
    }

    @NonNull
    public MosaicMenuType getType() {
        return type;
    }

    @NonNull
    public VfxPartialBlurFilter.BlurPatch getBlurPatch() {
        return blurPatch;
    }
}
