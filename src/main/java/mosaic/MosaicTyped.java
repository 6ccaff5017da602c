/*
 * Lets callers read and replace a mosaic item's menu type without knowing its concrete class.
 */
package mosaic;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

import androidx.annotation.NonNull;

public interface MosaicTyped {
    public void setType(@NonNull MosaicMenuType mosaicMenuType);

    @NonNull
    public MosaicMenuType getType();
}
