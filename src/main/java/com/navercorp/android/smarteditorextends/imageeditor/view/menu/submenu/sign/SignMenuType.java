/*
 * Lists the entries of the sign submenu as MenuItem2 values, each bundling a view id, a label
 * string, an icon, a divider flag and a selection flag given to the constructor. Every entry
 * shares one text color. getMenuType returns the entry itself, so code holding a MenuItem2 can get
 * back the enum constant.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import menu.MenuItem2;

public enum SignMenuType implements MenuItem2<SignMenuType> {
    IMAGE(R.id.s_image, R.string.se_ie_sign_image, R.drawable.menu_sign_image, false, false),
    /**
     * TEXT is the only entry drawn with a divider on its right, and no entry supports view
     * selection.
     */
    TEXT(R.id.s_text, R.string.se_ie_sign_text, R.drawable.menu_sign_text, true, false),
    ALL_PICTURES(R.id.s_all_pictures, R.string.se_ie_sign_all_pictures, R.drawable.submenu_sign_all_pictures, false, false),
    SELECT_PICTURE(R.id.s_select_picture, R.string.se_ie_sign_select_picture, R.drawable.submenu_sign_select_pictures, false, false);

    private int id;
    private int nameId;
    private int imgResId;
    private boolean dividerOnRight;
    private boolean isSelectionSupport;

    SignMenuType(int id, int nameId, int imgResId, boolean dividerOnRight, boolean isSelectionSupport) {
        this.id = id;
        this.nameId = nameId;
        this.imgResId = imgResId;
        this.dividerOnRight = dividerOnRight;
        this.isSelectionSupport = isSelectionSupport;
    }

    public static SignMenuType[] getAllTypes() {
        // A new array is built on each call, so a caller may change it without affecting other
        // callers.
        return new SignMenuType[]{IMAGE, TEXT, ALL_PICTURES, SELECT_PICTURE};
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getNameId() {
        return nameId;
    }

    @Override
    public int getImgResId() {
        return imgResId;
    }

    @Override
    public int getTextColorId() {
        return R.color.menu_item_text_color;
    }

    @Override
    public boolean hasDividerOnRight() {
        return dividerOnRight;
    }

    @Override
    public boolean isViewSelectionSupport() {
        return isSelectionSupport;
    }

    @Override
    public SignMenuType getMenuType() {
        return this;
    }
}
