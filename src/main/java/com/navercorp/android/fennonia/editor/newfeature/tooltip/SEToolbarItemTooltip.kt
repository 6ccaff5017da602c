package com.navercorp.android.fennonia.editor.newfeature.tooltip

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
)
