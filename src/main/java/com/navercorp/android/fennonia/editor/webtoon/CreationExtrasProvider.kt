/*
 * Supplies view model creation extras, taking the optional producer's non-null result and falling
 * back to the activity's defaults.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val thisViewModels: ComponentActivity
) : () -> CreationExtras {

    override fun invoke() = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
