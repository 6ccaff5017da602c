/*
 * Supplies the activity's default view model factory, reading it only when invoked.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke() = thisViewModels.defaultViewModelProviderFactory
}
