/*
 * Builds MyMomentViewModel instances bound to a given EditorKey for ViewModelProvider.
 */
package com.navercorp.android.fennonia.editor.moment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.navercorp.android.fennonia.commons.EditorKey

internal class MyMomentViewModelFactory(
    private val editorKey: EditorKey,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; every request gets a MyMomentViewModel for editorKey.
        return MyMomentViewModel(editorKey) as T
    }
}
