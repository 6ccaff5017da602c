/*
 * Holds a tooltip's key, string-resource text, detach timeout and the action that removes it.
 */
package com.navercorp.android.fennonia.editor.newfeature.tooltip

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

@Stable
data class TooltipMeta(
    val key: String,
    @StringRes val text: Int,
    val detachTimeOut: Long,
    val detachAction: () -> Unit
)
