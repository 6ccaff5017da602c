package com.navercorp.android.fennonia.editor.translator

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.navercorp.android.fennonia.editor.translator.model.translatorStyle

/**
 * The icon follows translatorStyle on each composition, and the description stays empty.
 */
val translatorContentLambda: @Composable () -> Unit = {
    Image(
        painter = painterResource(translatorStyle.gnbTitleRes),
        contentDescription = "",
    )
}
