package mosaic;

import android.graphics.Rect;
import android.util.Pair;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

import annotations.NonNull2;
import editor.geometry.TransformableRect;

/**
 * Face mosaic area; type starts as FACE_DETECTION and size is fixed at creation.
 */
public class FaceMosaicItem extends TransformableRect {

    @NonNull2
    public final Pair<Integer, Integer> size;

    @NonNull2
    public MosaicMenuType type;


    public FaceMosaicItem(@NonNull2 Rect rect, @NonNull2 Pair<Integer, Integer> size) {
        super(rect);
        this.type = MosaicMenuType.FACE_DETECTION;
        this.size = size;
    }

    public void setType(@NonNull2 MosaicMenuType type) {
        this.type = type;
    }

    /**
     * The copy gets its own Rect from the current bounds and shares size; its type is
     * FACE_DETECTION again, not this item's type.
     */
    @Override
    @NonNull2
    public TransformableRect copy() {
        TransformableRect t = new FaceMosaicItem(new Rect(getBounds()), size);
        t.setRotation(getRotation());
        t.setScale(getScale());
        return t;
    }

    @NonNull2
    public MosaicMenuType getType() {
        return type;
    }

    @NonNull2
    public Pair<Integer, Integer> getSize() {
        return size;
    }
}
