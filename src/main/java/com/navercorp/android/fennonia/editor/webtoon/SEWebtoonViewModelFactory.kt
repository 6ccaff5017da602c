/*
 * Supplies the ViewModel provider with a SEWebtoonViewModel built from the given input whatever
 * class is requested, so the cast holds only when that type is asked for.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SEWebtoonViewModelFactory(
    private val input: SEWebtoonContract.Input
): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SEWebtoonViewModel(input) as T
    }
}
