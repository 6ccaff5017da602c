/*
 * Holds a dialog's observable title flag, which starts true for data binding.
 */
package com.navercorp.android.fennonia.commons.dialog.common

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class SECommonDialogViewModel : ViewModel() {
    val isTitleAvailable = ObservableBoolean(true)
}
