/*
 * Supplies the activity's view model store each time it is invoked.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke() = thisViewModels.viewModelStore
}
