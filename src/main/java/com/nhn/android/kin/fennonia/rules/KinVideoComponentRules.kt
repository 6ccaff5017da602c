/*
 * Video rules that use FIT for every video and send gallery picks through the same contract type
 * the image rules use.
 */
package com.nhn.android.kin.fennonia.rules

import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.fennonia.core.utils.SEContentMode
import com.nhn.android.kin.fennonia.configure.KinGalleryPickerResultContract
import gallerypicker.VideoExcludingContract

@StabilityInferred(parameters = 1)
class KinVideoComponentRules(
    private val editorKey: EditorKey,
) : ContentModeRule(editorKey) {

    /**
     * isSmallWidthVideo is not read, so every width gets FIT.
     */
    override fun getDefaultContentMode(isSmallWidthVideo: Boolean) = SEContentMode.FIT

    /**
     * Each access builds a new contract for this editorKey.
     */
    override val galleryResultContract: VideoExcludingContract
        get() = KinGalleryPickerResultContract(editorKey)
}
