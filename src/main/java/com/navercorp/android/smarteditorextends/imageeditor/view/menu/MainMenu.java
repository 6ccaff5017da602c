/*
 * Lists the main menu entries, each pairing a title string resource with an icon drawable resource
 * that callers read through the two getters.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * A enum class represents main menu.
 */
public enum MainMenu {
  /**
   * CLOSED holds 0 for both ids, and 0 is never a valid Android resource id, so callers cannot
   * load a title or icon for it.
   */
  CLOSED( 0,  0),
  FILTER(R.string.se_ie_menu_filter, R.drawable.menu_filter),
  CROP(R.string.se_ie_menu_crop_rotate, R.drawable.menu_crop),
  CORRECTION(R.string.se_ie_menu_correction, R.drawable.menu_correct),
  MOSAIC(R.string.se_ie_menu_mosaic, R.drawable.menu_mosaic),
  SIGN(R.string.se_ie_menu_sign, R.drawable.menu_sign),
  HISTORY(R.string.se_ie_menu_history, R.drawable.menu_sign)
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
