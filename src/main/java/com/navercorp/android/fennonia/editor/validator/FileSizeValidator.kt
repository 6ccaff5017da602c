/*
 * Checks attachments being added against a per-file size limit and a total across the document.
 * The baseline is the file sizes already in the document, less the view model at idx when it holds
 * files. Components are then accepted one by one while the cumulative sum stays at or under the
 * total. Components that hold no files are always kept.
 */
package com.navercorp.android.fennonia.editor.validator

import com.navercorp.android.fennonia.commons.util.FileInfo2
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import app.editor.validation.ValidationResult
import app.editor.validation.Validator2

object FileSizeValidator : Validator2 {
    override fun validate(
        components: List<Component>,
        adapter: SEEditorDocumentAdapter,
        idx: Int?,
    ): ValidationResult {
        // A null idx, or a view model at idx that holds no files, leaves the subtracted size at 0.
        val excludedVm = idx?.let { adapter.getViewModel(it) } as? FileInfo2
        val excludedViewModelSize = excludedVm?.fileSizes?.sum() ?: 0L

        // Files already in the document, not counting the view model at idx
        val documentTotalSize =
            adapter.viewModels.asSequence().filterIsInstance<FileInfo2>().sumOf {
                // Each view model's sizes are summed as Double, and the grand total is truncated
                // back to Long.
                it.fileSizes.sum().toDouble()
            }.toLong() - excludedViewModelSize

        val maxFileSize = adapter.attachmentLimits.maxFileSize
        val totalFileSize = adapter.attachmentLimits.totalFileSize

        var currentFileSize = documentTotalSize

        var isSizeRejected = false
        var isTotalSizeRejected = false
        val filteredComponents = components.filter { component ->
            if (component !is FileInfo2) return@filter true
            // A single file above the limit drops the entire component, and its sizes are not
            // added to the running sum.
            if (component.fileSizes.any { it > maxFileSize }) {
                isSizeRejected = true
                return@filter false
            }
            val nextFileSize = component.fileSizes.sum() + currentFileSize
            // For example, with a total of 50 and 40 present, a 15 is refused (55) while a later
            // 10 reaches exactly 50 and is accepted.
            if (nextFileSize > totalFileSize) {
                isTotalSizeRejected = true
                return@filter false
            }
            currentFileSize = nextFileSize
            true
        }
        val result = ValidationResult(
            when {
                isSizeRejected -> DefaultAddComponentFailureCode.FILE_SIZE_OVERFLOW
                isTotalSizeRejected -> DefaultAddComponentFailureCode.TOTAL_FILE_SIZE_OVERFLOW
                else -> AddComponentFailureCode.NoFailure.INSTANCE
            },
            filteredComponents,
        )
        return result
    }
}
