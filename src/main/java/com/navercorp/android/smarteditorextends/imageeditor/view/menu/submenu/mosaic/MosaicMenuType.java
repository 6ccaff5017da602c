/*
 * Lists the mosaic submenu entries as MenuItem2 items. Each carries a view id, label, icon,
 * whether a divider follows it, and whether it can appear selected. The getters return these
 * per-constant values, except getTextColorId, which picks a colour by constant.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import menu.MenuItem2;

public enum MosaicMenuType implements MenuItem2<MosaicMenuType> {

    /**
     * The arguments are view id, name string, icon drawable, divider on right and selection
     * support. Only RESET has a divider, and only STYLE and FACE_DETECTION are selectable.
     */
    RESET(R.id.submenu_reset, R.string.se_ie_submenu_defualt_reset, R.drawable.menu_reset, true, false),
    RECT(R.id.m_rect, R.string.se_ie_mosaic_rect, R.drawable.menu_mosaic_rectangle, false, false),
    CIRCLE(R.id.m_circle, R.string.se_ie_mosaic_circle, R.drawable.menu_mosaic_circle, false, false),
    STYLE(R.id.m_style, R.string.se_ie_mosaic_style, R.drawable.menu_mosaic_style, false, true),
    FACE_DETECTION(R.id.m_face_detection, R.string.se_ie_mosaic_face_detection, R.drawable.menu_mosaic_auto_recognition, false, true);

    private int id;
    private int nameId;
    private int imgResId;
    private boolean dividerOnRight;
    private boolean isSelectionSupport;//아이템이 선택가능한 형태인지

    MosaicMenuType(int id, int nameId, int imgResId, boolean hasDividerOnRight, boolean isSelectionSupport) {
        this.id = id;
        this.nameId = nameId;
        this.imgResId = imgResId;
        dividerOnRight = hasDividerOnRight;
        this.isSelectionSupport = isSelectionSupport;
    }

    /**
     * Builds a fresh array in display order on every call, so changing it does not affect later
     * calls.
     */
    public static MosaicMenuType[] getMenuTypes() {
        return new MosaicMenuType[]{
                RESET,
                RECT,
                CIRCLE,
                STYLE,
                FACE_DETECTION,
        };
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public MosaicMenuType getMenuType() {
        // Each constant is its own menu type.
        return this;
    }

    @Override
    public int getImgResId() {
        return imgResId;
    }

    @Override
    public int getNameId() {
        return nameId;
    }

    @Override
    public int getTextColorId() {
        // RESET gets the colour used for items that can be disabled; all other entries share the
        // normal item colour.
        return this == RESET ? R.color.menu_disableable_item_color : R.color.menu_item_text_color;
    }

    @Override
    public boolean hasDividerOnRight() {
        return dividerOnRight;
    }

    @Override
    public boolean isViewSelectionSupport() {
        return isSelectionSupport;
    }

}
