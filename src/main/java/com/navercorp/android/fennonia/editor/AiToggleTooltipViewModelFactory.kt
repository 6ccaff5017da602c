package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.editor.ai.AiToggleTooltipViewModel
import scope.ActivityScope

class AiToggleTooltipViewModelFactory(
    private val fragment: SEBaseFragment
) : (ActivityScope) -> AiToggleTooltipViewModel {
    /**
     * Each call builds a new view model keyed by the fragment's editorKey.
     */
    override fun invoke(scope: ActivityScope): AiToggleTooltipViewModel {
        return AiToggleTooltipViewModel(
            editorKey = fragment.editorKey
        )
    }
}
