/*
 * Document fixer that restores required marker components. For both the leading and trailing
 * lists, it keeps only the markers whose ctype is absent from the document. It inserts the missing
 * leading markers at the front and appends the missing trailing ones. Each non-empty set is logged
 * as an error, and the fixer accepts every document version.
 */
package com.navercorp.android.fennonia.editor.documentfixer

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ComponentMarker
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.fennonia.core.documentfixer.DocumentFixer

internal class MissingComponentsFixer(
    private val componentLeading: List<Component>,
    private val componentTrailing: List<Component>,
) : DocumentFixer {
    override suspend fun run(document: Document) {
        val leadingComponentsNeedToBeFixed =
            findMissingComponents(document.components, componentLeading)
        if (leadingComponentsNeedToBeFixed.isNotEmpty()) {
            // Inserting at index 0 puts the missing leading markers ahead of existing content, in
            // the order of the leading list.
            document.components.addAll(0, leadingComponentsNeedToBeFixed)
        }

        // This check runs after the leading insert, so a marker listed in both lists is added only
        // once, at the front.
        val trailingComponentsNeedToBeFixed =
            findMissingComponents(document.components, componentTrailing)
        if (trailingComponentsNeedToBeFixed.isNotEmpty()) {
            document.components.addAll(trailingComponentsNeedToBeFixed)
        }
    }

    override fun supportsVersion(version: String): Boolean = true

    // Returns the marker components of componentsToFix whose ctype does not occur in components.
    private fun findMissingComponents(
        components: MutableList<Component>,
        componentsToFix: List<Component>
    ): List<Component> {
        // Non-marker entries in the lists are never inserted.
        val componentsToFixFilteredByMarker: List<Component> = componentsToFix
            .filter { it is ComponentMarker }

        // Matching is by ctype alone, so any existing component with that ctype counts as present,
        // whatever its content.
        val fixedComponents: List<Component> = componentsToFixFilteredByMarker
            .filter { toFix ->
                components.none { component ->
                    toFix.ctype == component.ctype
                }
            }

        if (fixedComponents.isNotEmpty()) {
            SEOneLogger.error(
                TAG,
                "fixed components missing: ${fixedComponents.map { it.ctype }}",
                true
            )
        }

        return fixedComponents
    }

    private companion object {

        const val TAG = "SEMissingComponentsFixer"
    }
}
