package com.navercorp.android.fennonia.editor.webtoon

import androidx.lifecycle.k0_2
import androidx.lifecycle.n0_2

class SEWebtoonViewModelFactory(
    private val input: SEWebtoonContract.Input
): n0_2.b_2 {
    /**
     * modelClass is ignored; every call returns a new SEWebtoonViewModel built from input.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : k0_2> create(modelClass: Class<T>): T {
        return SEWebtoonViewModel(input) as T
    }
}
