/*
 * A face-detection mosaic region: a TransformableRect plus a size pair, with a type that starts as
 * FACE_DETECTION and can be changed afterwards.
 */
package mosaic;

import android.graphics.Rect;
import android.util.Pair;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

import androidx.annotation.NonNull;
import editor.geometry.TransformableRect;

public class FaceMosaicItem extends TransformableRect {

    @NonNull
    public final Pair<Integer, Integer> size;

    @NonNull
    public MosaicMenuType type;


    public FaceMosaicItem(@NonNull Rect rect, @NonNull Pair<Integer, Integer> size) {
        super(rect);
        // Every new item, copies included, starts as FACE_DETECTION; copy() then overwrites it
        // with the source item's type.
        this.type = MosaicMenuType.FACE_DETECTION;
        this.size = size;
    }

    public void setType(@NonNull MosaicMenuType type) {
        this.type = type;
    }

    /**
     * The copy gets its own Rect from the current bounds and shares size; its type is this item's
     * type.
     */
    @Override
    @NonNull
    public TransformableRect copy() {
        FaceMosaicItem t = new FaceMosaicItem(new Rect(getBounds()), size);
        t.setType(type);
        // Rotation and scale are set after construction so the copy matches this item's current
        // transform.
        t.setRotation(getRotation());
        t.setScale(getScale());
        return t;
    }

    @NonNull
    public MosaicMenuType getType() {
        return type;
    }

    @NonNull
    public Pair<Integer, Integer> getSize() {
        return size;
    }
}
