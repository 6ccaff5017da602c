/*
 * Spins the language icon by half a turn when the composable first runs and again whenever the
 * source or target language changes. No spin starts while one is still running or while the source
 * is AutoDetect.
 */
package com.navercorp.android.fennonia.editor.translator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.navercorp.android.fennonia.editor.translator.model.Language

@Composable
internal fun rotateLanguageIcon(
    rotateDegree: Animatable<Float, AnimationVector1D>,
    uiState: TranslatorViewModel.UiState,
) {
    LaunchedEffect(uiState.source, uiState.target) {
        if (rotateDegree.isRunning.not() && uiState.source != Language.AutoDetect) {
            // Adds to the current angle instead of targeting a fixed 180, so each change keeps
            // turning the same way, for example 0 to 180, then 180 to 360.
            val endValue: Float = rotateDegree.value + 180f
            rotateDegree.animateTo(
                targetValue = endValue,
            )
        }
    }
}
