/*
 * Shows LoadingLayout inside a Compose Dialog window, passing the style through and leaving
 * dismissal to the caller's callback.
 */
package com.navercorp.android.fennonia.commons.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable
import androidx.compose.ui.window.Dialog
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.compose.model.LoadingStyle

/**
 * 데이터처리 공통 Dialog Box
 *
 * Dialog
 */
@Composable
@UiComposable
@InternalSeApi
fun LoadingDialog(
    style: LoadingStyle = LoadingStyle.Default,
    onDismissRequest: () -> Unit = {},
) {
    // With the default empty callback, back presses and outside taps request dismissal but nothing
    // closes the dialog.
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        LoadingLayout(style = style)
    }
}
