/*
 * Declares four display-mode constants; this enum carries no data or logic.
 */
package com.navercorp.android.fennonia.editor.toolbar.more

enum class SEToolbarMoreDisplayType {
  GRID_HORIZONTAL,
  GRID_VERTICAL,
  OPTION_BAR,
  POPUP,
}
