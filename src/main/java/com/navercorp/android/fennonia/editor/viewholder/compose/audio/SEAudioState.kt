package com.navercorp.android.fennonia.editor.viewholder.compose.audio

import androidx.compose.runtime.Immutable
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

/**
 * State of an audio module: layout metadata, audio name and upload validity.
 */
@Immutable
data class SEAudioState(
    val layoutMeta: LayoutBaseMetaAttrs = StyleAttributes.EMPTY,
    val audioName: String = "",
    val uploadValid: Boolean = true,
)
