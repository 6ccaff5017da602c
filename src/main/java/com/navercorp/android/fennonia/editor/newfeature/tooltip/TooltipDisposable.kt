/*
 * Cleanup returned by Tooltip's DisposableEffect: runs the state's detach action, then removes the
 * overlay view from the decor view.
 */
package com.navercorp.android.fennonia.editor.newfeature.tooltip

import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult

internal class TooltipDisposable(
    private val state: TooltipState,
    private val group: ViewGroup?,
    private val touchInterceptor: TouchShieldView,
) : DisposableEffectResult {
    override fun dispose() {
        state.detachAction()
        // 루트에서 완전히 제거
        group?.removeView(touchInterceptor)
    }
}
