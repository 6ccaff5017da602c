/*
 * Accepts components in order while keeping a running video total within the document's video
 * limit, and skips any video-holding component that would push the total past it. When a replace
 * position is given, the videos held by the view model at that position are subtracted first,
 * because that item is being replaced. A later, smaller component can still fit after a larger one
 * is skipped.
 */
package com.navercorp.android.fennonia.editor.validator

import com.navercorp.android.fennonia.commons.util.VideoContainer
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import app.editor.validation.ValidationResult
import app.editor.validation.Validator2

object VideoCountValidator : Validator2 {

    override fun validate(
        componentsToAdd: List<Component>,
        documentAdapter: SEEditorDocumentAdapter,
        replaceAt: Int?,
    ): ValidationResult {
        val validComponents = mutableListOf<Component>()
        val alreadyExistVideoCount =
            if (replaceAt != null) {
                val viewModel = documentAdapter.getViewModel(replaceAt)
                val videoInVM = viewModel?.let {
                    viewModel as? VideoContainer
                }
                videoInVM?.videoCount ?: 0
            } else {
                0
            }
        // Example: the document holds 5 videos, the replaced item holds 2 and the limit is 6. The
        // count starts at 3, so a 3-video component is accepted (total 6) and a following 1-video
        // component is rejected (total 7).
        var videoCount = documentAdapter.videoCount - alreadyExistVideoCount
        val maxVideoCount = documentAdapter.attachmentLimits.maxVideoCount

        componentsToAdd.forEach { component ->
            var valid = true
            if (component is VideoContainer) {
                // Only accepted components count toward the total
                val newVideoCount = videoCount + component.videoCount
                valid = newVideoCount <= maxVideoCount
                if (valid) {
                    videoCount = newVideoCount
                }
            }

            if (valid) {
                validComponents += component
            }
        }

        val validationCode = if (validComponents.size == componentsToAdd.size) {
            AddComponentFailureCode.NoFailure.INSTANCE
        } else {
            DefaultAddComponentFailureCode.VIDEO_COUNT_OVERFLOW
        }

        return ValidationResult(validationCode, validComponents)
    }
}
