package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import kotlin.Pair

/**
 * Builds a new EditorApi from the screen's editor key on every call and returns the pairs from
 * requestSpellCheck unchanged.
 */
internal suspend fun SpellCheckerActivity.requestSpellCheckResult(
    viewModels: List<SEBaseViewModel<*>>
): List<Pair<Int, SESpellCheckSpan>> {
    val api = EditorApi(editorKey.config)

    return SpellCheckRequest.requestSpellCheck(
        api = api,
        components = viewModels,
        notifyProgress = { increaseProgress() },
        onSpanClick = viewModel::onSpanClick
    )
}
