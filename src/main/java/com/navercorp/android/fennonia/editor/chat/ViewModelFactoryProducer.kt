/*
 * Lazily supplies the activity's default ViewModel factory, reading it only when invoked rather
 * than at construction.
 */
package com.navercorp.android.fennonia.editor.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
