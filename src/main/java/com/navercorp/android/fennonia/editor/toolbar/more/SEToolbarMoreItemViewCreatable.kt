/*
 * Exposes the drawable and string resource ids an item needs to render as a grid cell with a
 * spoken description.
 */
package com.navercorp.android.fennonia.editor.toolbar.more

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface SEToolbarMoreItemViewCreatable {
  @get:DrawableRes
  val moreItemIconRes: Int

  @get:StringRes
  val moreItemDescRes: Int

  @get:StringRes
  val moreItemTalkBackRes: Int
}
