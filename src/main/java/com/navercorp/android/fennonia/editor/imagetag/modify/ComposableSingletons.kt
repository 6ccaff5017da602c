package com.navercorp.android.fennonia.editor.imagetag.modify

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.view.GnbTitle

/** Singleton composable lambdas used by the image tag modify screen. */
object ComposableSingletons {
    /** Draws the top bar title of the image tag editing screen. */
    val gnbTitleLambda: @Composable () -> Unit = {
        GnbTitle(R.string.se_text_gnb_title_imagetag)
    }
}
