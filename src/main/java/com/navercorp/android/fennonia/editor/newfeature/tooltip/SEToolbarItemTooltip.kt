package com.navercorp.android.fennonia.editor.newfeature.tooltip

import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

@Immutable
data class SEToolbarItemTooltip @JvmOverloads constructor(
    val featureKey: String,
    @StringRes val text: Int,
    val toolbarItem: Class<out SEToolbarBaseItem<ToolbarEvent>>,
    val timeOut: Long = 10 * 1000,
    val gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.TOP,
    @DrawableRes val drawableRes: Int? = null,
    val conditionalGravity: ((SEToolbarBaseItem<*>) -> Int?)? = null,
) {
    private var detach: (() -> Unit)? = null

    /**
     * Shows this tooltip on the View toolbar's view of [item] when the item is this tooltip's item
     * (and the feature's tooltip was never shown); true when it is that item.
     */
    fun attachIfNeeded(item: SEToolbarBaseItem<out ToolbarEvent>): Boolean {
        if (item::class.java != toolbarItem) return false
        detach = SENewFeatureTooltip.showToolbarItemTooltip(item, this)
        return true
    }

    fun detachTooltip() {
        detach?.invoke()
        detach = null
    }
}
