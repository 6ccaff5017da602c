/*
 * Wraps a function that builds a MediaSource2 from this LooperSource, together with an optional
 * Looper; the id defaults to a random UUID.
 */
package com.naver.prismplayer

import android.os.Looper
import java.util.UUID

class LooperSource(
        id: String = UUID.randomUUID().toString(),
        title: String? = null,
        val looper: Looper? = null,
        val getSource: (LooperSource) -> MediaSource2
) : MediaSource2(id = id, title = title)
