/*
 * An unchecked cast from MediaSource to MediaItem, so any other MediaSource subtype passed in
 * throws ClassCastException.
 */
package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaSource

/**
 * 객체 변환
 * [MediaSource] 에서 [MediaItem] 으로 변환한다.
 */
internal class PreviewAbleMediaCast : suspend (MediaSource) -> MediaItem {
    override suspend fun invoke(source: MediaSource): MediaItem {
        return source as MediaItem
    }
}
