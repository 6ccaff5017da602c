package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect
import kotlinx.coroutines.flow.update

/**
 * UI effects are queued on the channel; callback effects replace _event's current value.
 */
internal suspend fun VideoMetaViewModel.sendEventBody(
    event: VideoMetaEffect,
) {
    when (event) {
        is VideoMetaEffect.UiEffect -> {
            _action.send(event)
        }

        is VideoMetaEffect.CallbackEffect -> {
            _event.update { event }
        }
    }
}
