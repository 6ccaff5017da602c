/*
 * Builds an ImageTagViewModel from the contract Param, ignoring the requested class and casting,
 * so it serves only ImageTagViewModel requests.
 */
package com.navercorp.android.fennonia.editor.imagetag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ImageTagViewModelFactory(
    private val param: ImageTagResultContract.Param,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ImageTagViewModel(param) as T
    }
}
