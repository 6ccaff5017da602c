/*
 * Supplies ViewModel creation extras. It uses the given producer's result when a producer exists,
 * and otherwise falls back to the activity's default extras.
 */
package com.navercorp.android.fennonia.editor.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
