package com.navercorp.android.fennonia.editor

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Retrieves the document theme key, falling back to the rules' default theme, sets it in the repository,
 * then fetches the theme metadata from the rules and applies it to the adapter.
 * A timeout marks the theme as not initialized.
 */
internal suspend fun initDocumentTheme(
    repository: SEEditorDocumentRepository,
    adapter: SEEditorDocumentAdapter,
    isThemeInitialized: Ref.BooleanRef
) {
    try {
        // Resolve the theme key (cached or default), then set it in the repository.
        val documentThemeKey = withTimeout(50) {
            adapter.readCachedTheme() ?: adapter.documentRules.getDefaultTheme() ?: repository.theme2
        }
        repository.theme2 = documentThemeKey

        // Fetch theme metadata from the rules and apply it to the adapter.
        val meta = withTimeout(50) { adapter.documentRules.getCustomThemeMeta(repository.theme2) }
        adapter.themeMeta = meta
    } catch (e: Throwable) {
        // If the calling coroutine itself was cancelled, this rethrows so the cancellation is not
        // swallowed.
        coroutineContext.ensureActive()
        // Only a timeout clears the flag; any other failure is swallowed and leaves the flag
        // unchanged.
        if (e is TimeoutCancellationException) {
            isThemeInitialized.element = false
        }
    }
}
