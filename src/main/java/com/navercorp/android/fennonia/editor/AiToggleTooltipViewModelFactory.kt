/*
 * Serves as a lambda-style factory that creates an AiToggleTooltipViewModel tied to this
 * fragment's editor.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.editor.ai.AiToggleTooltipViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class AiToggleTooltipViewModelFactory(
    private val fragment: SEBaseFragment
) : (CreationExtras) -> AiToggleTooltipViewModel {
    /**
     * The creation extras are unused; only the fragment's editorKey is read.
     */
    override fun invoke(scope: CreationExtras): AiToggleTooltipViewModel {
        return AiToggleTooltipViewModel(
            fragment.editorKey
        )
    }
}
