/*
 * ViewModel exposing observable enabled flags for a dialog's positive and negative buttons; both
 * flags start as true.
 */
package com.navercorp.android.fennonia.commons.dialog

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

open class SEDialogViewModel : ViewModel() {
    private val positiveBtnEnabled = ObservableBoolean(true)
    private val negativeBtnEnabled = ObservableBoolean(true)

    /**
     * Returns the same instance each time, so bindings observe changes made through it.
     */
    fun isNegativeBtnEnabled(): ObservableBoolean {
        return negativeBtnEnabled
    }

    fun isPositiveBtnEnabled(): ObservableBoolean {
        return positiveBtnEnabled
    }

}
