/*
 * Filters components being added against a per-item audio limit and a document-wide audio total.
 * The starting total is the audio already in the document, minus the view model at idx when that
 * one carries audio, so its sizes do not count against the limit. Components are then admitted in
 * list order while the running total stays within the limit. Components that carry no audio pass
 * through unchanged.
 */
package com.navercorp.android.fennonia.editor.validator

import com.navercorp.android.fennonia.commons.util.AudioInfo3
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import app.editor.validation.ValidationResult
import app.editor.validation.Validator2

object AudioSizeValidator : Validator2 {
    override fun validate(
        components: List<Component>,
        adapter: SEEditorDocumentAdapter,
        idx: Int?,
    ): ValidationResult {
        // If idx is null or points at a view model without audio, nothing is subtracted.
        val excludedVm = idx?.let { adapter.getViewModel(it) } as? AudioInfo3
        val excludedViewModelSize = excludedVm?.audioSizes?.sum() ?: 0L

        // Audio already in the document, not counting the view model at idx
        val documentTotalSize =
            adapter.viewModels.asSequence().filterIsInstance<AudioInfo3>().sumOf {
                // The sizes are summed as Double and then truncated to Long.
                it.audioSizes.sum().toDouble()
            }.toLong() - excludedViewModelSize

        val maxAudioSize = adapter.attachmentLimits.maxAudioSize
        val totalAudioSize = adapter.attachmentLimits.totalAudioSize

        var currentAudioSize = documentTotalSize

        var isSizeRejected = false
        var isTotalSizeRejected = false
        val filteredComponents = components.filter { component ->
            if (component !is AudioInfo3) return@filter true
            // One oversized part rejects the whole component, and the running total does not grow.
            if (component.audioSizes.any { it > maxAudioSize }) {
                isSizeRejected = true
                return@filter false
            }
            val nextAudioSize = component.audioSizes.sum() + currentAudioSize
            // With a total limit of 100 and 60 already present, a component of 30 is kept (90), a
            // following 20 is dropped (110), and a later 10 is still kept because reaching exactly
            // 100 is allowed.
            if (nextAudioSize > totalAudioSize) {
                isTotalSizeRejected = true
                return@filter false
            }
            currentAudioSize = nextAudioSize
            true
        }
        val result = ValidationResult(
            when {
                isSizeRejected -> DefaultAddComponentFailureCode.AUDIO_SIZE_OVERFLOW
                isTotalSizeRejected -> DefaultAddComponentFailureCode.TOTAL_AUDIO_SIZE_OVERFLOW
                else -> AddComponentFailureCode.NoFailure.INSTANCE
            },
            filteredComponents,
        )
        return result
    }
}
