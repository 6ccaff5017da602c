package com.navercorp.android.smarteditorextends.imageeditor.view.menu;

import com.navercorp.android.smarteditorextends.imageeditor.AppResources;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * A enum class represents main menu.
 */
public enum MainMenu {
  /**
   * CLOSED has no title or icon; both ids are 0, which is not a valid resource id, so do not pass
   * them to resource lookups.
   */
  CLOSED( 0,  0),
  FILTER(AppResources.string.se_ie_menu_filter, AppResources.drawable.menu_filter),
  CROP(AppResources.string.se_ie_menu_crop_rotate, AppResources.drawable.menu_crop),
  CORRECTION(AppResources.string.se_ie_menu_correction, AppResources.drawable.menu_correct),
  MOSAIC(AppResources.string.se_ie_menu_mosaic, AppResources.drawable.menu_mosaic),
  SIGN(AppResources.string.se_ie_menu_sign, AppResources.drawable.menu_sign),
  HISTORY(AppResources.string.se_ie_menu_history, AppResources.drawable.menu_sign)
  ;

  private final @StringRes int titleId;
  private final @DrawableRes int iconId;

  MainMenu(@StringRes int titleId, @DrawableRes int iconId) {
    this.titleId = titleId;
    this.iconId = iconId;
  }

  public int getIconId() {
    return iconId;
  }

  public int getTitleId() {
    return titleId;
  }
}
