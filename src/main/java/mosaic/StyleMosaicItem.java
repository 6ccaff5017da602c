package mosaic;

import android.graphics.Rect;
import android.util.Pair;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

import annotations.NonNull2;
import editor.geometry.TransformableRect;

/**
 * Style mosaic area; type starts as STYLE and size is fixed at creation.
 */
public class StyleMosaicItem extends TransformableRect {

    @NonNull2
    public final Pair<Integer, Integer> size;

    @NonNull2
    public MosaicMenuType type;


    public StyleMosaicItem(@NonNull2 Rect rect, @NonNull2 Pair<Integer, Integer> size) {
        super(rect);
        this.type = MosaicMenuType.STYLE;
        this.size = size;
    }

    public void setType(@NonNull2 MosaicMenuType type) {
        this.type = type;
    }

    /**
     * The copy gets its own Rect from the current bounds and shares size; its type is STYLE again,
     * not this item's type.
     */
    @Override
    @NonNull2
    public TransformableRect copy() {
        TransformableRect t = new StyleMosaicItem(new Rect(getBounds()), size);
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
