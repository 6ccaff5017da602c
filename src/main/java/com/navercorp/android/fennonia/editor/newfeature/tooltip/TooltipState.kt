/*
 * Carries the same data as TooltipMeta, plus the target item's position as an Offset and its size
 * as an IntSize.
 */
package com.navercorp.android.fennonia.editor.newfeature.tooltip

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

@Stable
data class TooltipState(
    val key: String,
    @StringRes val text: Int,
    val detachTimeOut: Long,
    val detachAction: () -> Unit,
    val itemPosition: Offset,
    val itemSize: IntSize
)
