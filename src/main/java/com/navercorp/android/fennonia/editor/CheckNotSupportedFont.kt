/*
 * Looks through every paragraph node of the document for a font family that the custom spec does
 * not list, and shows a toast if it finds one. Errors are swallowed, but cancellation still
 * propagates.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Checks whether all fonts in the document are supported.
 *
 * If not supported fonts exist, shows a warning message.
 */
suspend fun SEBaseFragment.checkNotSupportedFont() {
    try {
        // The adapter's view models are read on the main dispatcher. The sequence stops at the
        // first unlisted font, so one unsupported node is enough.
        val isNotSupportedFontExists = withContext(SeDispatchers.mainDispatcher) {
            // Nodes with no style or no font family are dropped and never count as unsupported.
            documentAdapter.viewModels.asSequence()
                .map { it.component }
                .filterIsInstance<ParagraphContainer>()
                .flatMap { it.allParagraphs.flatten() }
                .flatMap { it.nodes }
                .map { it.style?.fontFamily }
                .filterNotNull()
                .any { !customSpec.fontFamilyResource.contains(it) }
        }

        if (isNotSupportedFontExists) {
            showFragmentToastRes(CommonResources.string.font_popup_message_not_support_font)
        }
    } catch (e: Throwable) {
        // Failures are ignored, cancellation is still propagated
        coroutineContext.ensureActive()
    }
}
