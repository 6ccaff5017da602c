/*
 * Drops each video-holding component that lists any file size above the document's maximum video
 * file size, and keeps all other components in their original order. The returned code is success
 * only when nothing was dropped; otherwise it is a video size overflow code.
 */
package com.navercorp.android.fennonia.editor.validator

import com.navercorp.android.fennonia.commons.util.VideoContainer
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter

/** 동영상 컴포넌트의 하나의 동영상 항목이 업로드할 수 있는 데이터 양 체크 */
object VideoSizeValidator : AddComponentValidator {
    override fun validate(
        componentsToAdd: List<Component>,
        documentAdapter: SEEditorDocumentAdapter,
        replaceAt: Int?,
    ): AddComponentValidationResult {
        val validComponents = mutableListOf<Component>()
        val maxFileSize = documentAdapter.mediaAttachRules.maxVideoFileSize

        componentsToAdd.forEach { component ->
            val valid = if (component is VideoContainer) {
                val containedVideoFileSizes = component.videoFileSizes
                // The limit is inclusive, so a size equal to maxFileSize passes, and a component
                // that lists no sizes passes as well.
                containedVideoFileSizes.all { it <= maxFileSize }
            } else {
                true
            }

            if (valid) {
                validComponents += component
            }
        }

        val validationCode = if (validComponents.size == componentsToAdd.size) {
            AddComponentValidationCode.SUCCESS
        } else {
            DefaultAddComponentFailureCode.VIDEO_SIZE_OVERFLOW
        }

        return AddComponentValidationResult(validationCode, validComponents)
    }
}
