/*
 * Decides whether an editor document has body content to publish and returns one of two negative
 * int codes. Background and default components are skipped. A document counts as non-empty as soon
 * as any text component holds non-blank text, or, outside publish mode, as soon as an image
 * component reports an AI image.
 */
package com.nhn.android.kin.fennonia.publish

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.fennonia.core.viewmodel.DefaultComponentViewModel
import com.navercorp.fennonia.core.viewmodel.DualSpannableViewModel
import com.navercorp.fennonia.core.viewmodel.SEBackgroundViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SpannableViewModel
import com.navercorp.fennonia.core.viewmodel.SpannableViewModel2

object KinPublishStateChecker {

    /**
     * Returns true at the first qualifying component, and a null list gives false. Component types
     * not listed in the when never count, and neither does an image without an AI image.
     */
    private fun hasBodyComponents(components: List<SEBaseViewModel<*>>?, isPublishMode:Boolean): Boolean {
        components ?: return false

        val bodyComponents = components.filterNot { it is SEBackgroundViewModel || it is DefaultComponentViewModel }
        for (component in bodyComponents) {
            when (component) {
                is SpannableViewModel -> {
                    val text = component.text.get()
                    if (!text.isNullOrBlank()) return true
                }

                is SpannableViewModel2 -> {
                    val text = component.spannableText.get()
                    if (!text.isNullOrBlank()) return true
                }

                is DualSpannableViewModel -> {
                    // For dual components only endText is checked, so text held elsewhere in the
                    // component does not make the document non-empty.
                    val endText = (component as? DualSpannableViewModel)?.endText?.get()
                    if (!endText.isNullOrBlank()) return true
                }

                is SEEditorImageViewModel -> { // AI image
                    // When isPublishMode is true an AI image never counts. A document whose only
                    // content is an AI image is therefore reported empty in publish mode.
                    if (component.hasAiImage.get() && !isPublishMode) {
                        return true // AI 이미지만 있는 경우 발행 허용
                    }
                }
                else -> {}
            }
        }
        return false
    }

    const val PUBLISH_STATE_OK: Int = -1
    const val PUBLISH_STATE_EMPTY: Int = -2
    /**
     * A null list, an empty list, or a list with only blank text all give PUBLISH_STATE_EMPTY.
     */
    fun checkDocumentPublishState(components: List<SEBaseViewModel<*>>?, isPublishMode:Boolean): Int {
        if (!hasBodyComponents(components, isPublishMode)) {
            return PUBLISH_STATE_EMPTY
        }

        return PUBLISH_STATE_OK
    }
}
