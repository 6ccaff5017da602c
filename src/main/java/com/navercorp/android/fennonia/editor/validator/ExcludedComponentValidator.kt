/*
 * Removes components whose types are excluded for this editor's key. It reports
 * CONTAINS_EXCLUDED_COMPONENT whenever anything was removed.
 */
package com.navercorp.android.fennonia.editor.validator

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.utils.filterExcludedCtypes
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import app.editor.validation.ValidationResult
import app.editor.validation.Validator2

object ExcludedComponentValidator : Validator2 {
    override fun validate(
        components: List<Component>,
        adapter: SEEditorDocumentAdapter,
        idx: Int?,
    ): ValidationResult {
        val filteredComponents = filterExcludedCtypes(
            components, adapter.configs.getExcludedCtypes(adapter.editorKey),
        )
        val result = ValidationResult(
            when (filteredComponents) {
                components -> AddComponentFailureCode.NoFailure.INSTANCE
                else -> DefaultAddComponentFailureCode.CONTAINS_EXCLUDED_COMPONENT
            }, filteredComponents,
        )
        return result
    }
}
