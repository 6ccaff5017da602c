package mosaic;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

import annotations.NonNull2;

/**
 * Mosaic items whose menu type can be read and replaced after creation.
 */
public interface MosaicTyped {
    public void setType(@NonNull2 MosaicMenuType mosaicMenuType);

    @NonNull2
    public MosaicMenuType getType();
}
