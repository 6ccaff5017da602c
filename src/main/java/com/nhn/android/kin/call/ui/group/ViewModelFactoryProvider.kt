/*
 * Singleton factory producer that builds a new ViewModelFactory on every invocation rather than
 * reusing one.
 */
package com.nhn.android.kin.call.ui.group

import androidx.lifecycle.ViewModelProvider
import com.nhn.android.kin.call.ViewModelFactory

internal object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactory()

}
