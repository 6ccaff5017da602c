/*
 * Immutable pair of colours for selectable UI; selectColor returns selected for true and
 * unselected for false.
 */
package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
public data class SESelectableColors(
    val selected: Color,
    val unselected: Color,
) {
    public fun selectColor(isSelected: Boolean): Color {
        return if (isSelected) selected else unselected
    }
}
