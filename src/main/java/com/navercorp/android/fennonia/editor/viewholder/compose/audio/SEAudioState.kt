package com.navercorp.android.fennonia.editor.viewholder.compose.audio

import androidx.compose.runtime.g0_2
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.defaultLayoutBaseMetaAttrs

/**
 * State of an audio module: layout metadata, audio name and upload validity.
 */
@g0_2
data class SEAudioState(
    val layoutMeta: LayoutBaseMetaAttrs = defaultLayoutBaseMetaAttrs(),
    val audioName: String = "",
    val uploadValid: Boolean = true,
)
