/*
 * Holds mutable playback state shared process-wide through a singleton object.
 */
package com.nhn.android.kin.vodplayer

import com.naver.prismplayer.MediaSource2

object VodPlaySource {
    var isPlayHistory: Boolean = false

    var seekTo: Long = 0

    var currentSource: MediaSource2? = null
}
