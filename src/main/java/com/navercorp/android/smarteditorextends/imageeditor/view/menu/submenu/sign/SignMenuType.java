package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import com.navercorp.android.smarteditorextends.imageeditor.AppResources;

import menu.MenuItem2;

/**
 * Entries of the sign submenu. Each carries its own id, label and icon resources and returns
 * itself as its menu type.
 */
public enum SignMenuType implements MenuItem2<SignMenuType> {
    IMAGE(AppResources.ResourceIds.s_image, AppResources.string.se_ie_sign_image, AppResources.drawable.menu_sign_image, false, false),
    TEXT(AppResources.ResourceIds.s_text, AppResources.string.se_ie_sign_text, AppResources.drawable.menu_sign_text, true, false),
    ALL_PICTURES(AppResources.ResourceIds.s_all_pictures, AppResources.string.se_ie_sign_all_pictures, AppResources.drawable.submenu_sign_all_pictures, false, false),
    SELECT_PICTURE(AppResources.ResourceIds.s_select_picture, AppResources.string.se_ie_sign_select_picture, AppResources.drawable.submenu_sign_select_pictures, false, false);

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

    /**
     * Builds a fresh array on every call, in menu order. Only TEXT draws a divider on its right,
     * and no entry supports view selection.
     */
    public static SignMenuType[] getAllTypes() {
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
        // Every entry shares the same text color resource.
        return AppResources.color.menu_item_text_color;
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
