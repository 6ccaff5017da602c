/*
 * Holds one reusable composable lambda that draws the top bar title from the shared string
 * resource, so callers can pass the same instance each time.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.view.GnbTitle

internal object `ComposableSingletons$WebtoonEditorActivityKt` {
    var `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(479314107, false, @Composable {
            GnbTitle(text = CommonResources.string.se_cartoon_gnb_title)
        }) as @Composable () -> Unit
}
