/*
 * Tests whether a MediaSource is a MediaItem, which is the same condition under which
 * PreviewAbleMediaCast's cast succeeds.
 */
package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaSource

/**
 * [MediaSource] 가 [MediaItem] 인지 확인한다.
 */
internal class PreviewAbleMediaPredicate : suspend (MediaSource) -> Boolean {
    override suspend fun invoke(source: MediaSource): Boolean {
        return source is MediaItem
    }
}
