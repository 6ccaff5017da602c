package com.navercorp.android.fennonia.editor.moment

import androidx.lifecycle.k0_2
import androidx.lifecycle.n0_2

import com.navercorp.android.fennonia.commons.EditorKey

internal class MyMomentViewModelFactory(
    private val editorKey: EditorKey,
) : n0_2.b_2 {
    @Suppress("UNCHECKED_CAST")
    override fun <T : k0_2?> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the cast holds only when MyMomentViewModel is requested.
        return MyMomentViewModel(editorKey) as T
    }
}
