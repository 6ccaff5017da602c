/*
 * Holds the gallery picker's look: the done label, the bottom button and the banner style. Both
 * presets share the same done text and a 0.93 banner background alpha. They differ only in which
 * base button and banner styles they start from.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import androidx.compose.runtime.Immutable
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.model.BottomBannerStyle
import com.navercorp.android.fennonia.commons.compose.model.BottomButtonStyle
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle

@Immutable
data class GalleryPickerStyle(
  @StringRes
  val doneText: Int = R.string.gp_common_attach,
  val bottomButton: BottomButtonStyle = BottomButtonStyle.Empty,
  val xCamWarningBannerStyle: BottomBannerStyle = BottomBannerStyle.emptyStyle.copy(
    backgroundColor = BottomBannerStyle.emptyStyle.backgroundColor.copy(alpha = 0.93f),
  ),
): DefaultStyle() {
  companion object {
    /**
     * Built from the constructor defaults: an empty button and the empty banner style at 0.93
     * alpha.
     */
    val defaultStyle = GalleryPickerStyle()
    /**
     * Swaps in the Default button and default banner, and applies the same 0.93 alpha to the
     * default banner background.
     */
    val warningStyle = defaultStyle.copy(
      bottomButton = BottomButtonStyle.Default,
      xCamWarningBannerStyle = BottomBannerStyle.defaultStyle.copy(
        backgroundColor = BottomBannerStyle.defaultStyle.backgroundColor.copy(alpha = 0.93f),
      )
    )
  }

  /**
   * Overrides the data-class string with a hand-written one, so a new constructor field shows up
   * in logs only if it is added here too.
   */
  override fun toString(): String {
    return "SEGalleryPickerStyle(" +
          "doneText=$doneText, " +
          "bottomButton=$bottomButton, " +
          "xCamWarningBannerStyle=$xCamWarningBannerStyle)"
  }
}
