/*
 * Bundles a string-resource message with a callback taking a Boolean.
 */
package com.navercorp.android.fennonia.editor.imagetag

import androidx.annotation.StringRes

data class ConfirmExecuteData(
    @StringRes val messageId: Int,
    val execute: (Boolean) -> Unit
)
