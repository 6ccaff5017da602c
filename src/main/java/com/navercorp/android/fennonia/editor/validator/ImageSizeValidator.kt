/*
 * Filters the components about to be added and drops any image-holding component with a file over
 * the document's image size limit. All other components pass through in their original order. The
 * result pairs the remaining list with a code that reports an overflow when at least one component
 * was removed.
 */
package com.navercorp.android.fennonia.editor.validator

import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import app.editor.validation.ValidationResult
import app.editor.validation.Validator2

/** 이미지 컴포넌트의 하나의 사진 항목이 업로드할 수 있는 데이터 양 체크 */
object ImageSizeValidator : Validator2 {
    override fun validate(
        componentsToAdd: List<Component>,
        documentAdapter: SEEditorDocumentAdapter,
        replaceAt: Int?,
    ): ValidationResult {
        val validComponents = mutableListOf<Component>()
        val maxFileSize = documentAdapter.attachmentLimits.maxImageFileSize

        componentsToAdd.forEach { component ->
            val valid = if (component is ImageContainer) {
                val containedImageFileSizes = component.imageFileSizes
                // A component with no listed sizes passes, because all on an empty collection is
                // true. The limit is inclusive, so a size equal to maxFileSize is accepted.
                containedImageFileSizes.all { it <= maxFileSize }
            } else {
                true
            }

            if (valid) {
                validComponents += component
            }
        }

        val validationCode = if (validComponents.size == componentsToAdd.size) {
            AddComponentFailureCode.NoFailure.INSTANCE
        } else {
            DefaultAddComponentFailureCode.IMAGE_SIZE_OVERFLOW
        }

        return ValidationResult(validationCode, validComponents)
    }
}
