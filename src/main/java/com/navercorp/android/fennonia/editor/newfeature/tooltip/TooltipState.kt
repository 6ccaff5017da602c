package com.navercorp.android.fennonia.editor.newfeature.tooltip

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import x0.g_2
import R0.u_2

/**
 * TooltipMeta's fields plus itemPosition and itemSize; moving or resizing makes states unequal.
 */
@Stable
data class TooltipState(
    val key: String,
    @StringRes val text: Int,
    val detachTimeOut: Long,
    val detachAction: () -> Unit,
    val itemPosition: g_2,
    val itemSize: u_2
)
