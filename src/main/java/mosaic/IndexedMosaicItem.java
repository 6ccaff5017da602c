/*
 * A mosaic region carrying a mutable integer index and menu type; it implements MosaicTyped so
 * callers can read or change the type through that interface.
 */
package mosaic;

import android.graphics.Rect;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

import androidx.annotation.NonNull;
import editor.geometry.TransformableRect;

public class IndexedMosaicItem extends TransformableRect implements MosaicTyped {
    public MosaicMenuType type;
    public int index;

    public IndexedMosaicItem(int i, MosaicMenuType mosaicMenuType, Rect rect) {
        super(rect);
        this.type = mosaicMenuType;
        this.index = i;
    }

    @Override
    @NonNull
    public void setType(MosaicMenuType mosaicMenuType) {
        this.type = mosaicMenuType;
    }

    @Override
    public TransformableRect copy() {
        // The copy takes this item's index and type and a new Rect built from the current bounds,
        // then this item's rotation and scale.
        TransformableRect t = new IndexedMosaicItem(getIndex(), getType(), new Rect(getBounds()));
        t.setRotation(getRotation());
        t.setScale(getScale());
        return t;
    }

    @Override
    @NonNull
    public MosaicMenuType getType() {
        return this.type;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * The index is not checked; any int, negative included, is stored.
     */
    public void setIndex(int i) {
        this.index = i;
    }
}
