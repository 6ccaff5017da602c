/*
 * Gives TooltipVisibilityLayout the same minimum toggle width and height that AiToggleEventHandler
 * checks image targets against.
 */
package com.navercorp.android.fennonia.editor.ai

import android.content.Context
import android.util.AttributeSet
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.ai.TooltipVisibilityLayout

internal class SEEditorAiToggleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TooltipVisibilityLayout(context, attrs) {

    /**
     * This value is resolved from resources once, at construction.
     */
    override val minWidthPx: Int =
        resources.getDimensionPixelSize(R.dimen.se_ai_toggle_min_width)

    override val minHeightPx: Int =
        resources.getDimensionPixelSize(R.dimen.se_ai_toggle_min_height)
}
