/*
 * Highlights remote selections with a background color, also returned as the component index.
 */
package com.navercorp.fennonia.collab.base.data.selection

import android.text.style.BackgroundColorSpan

class SERemoteSelectionSpan(
    private val color: Int,
) : BackgroundColorSpan(color), Selectable {
    override fun getComponentIndex(): Int = color
}
