package com.naver.android.exoplayer2.source.hls.playlist

import android.net.Uri
import java.io.IOException

/**
 * A live playlist of [url] that could not be refreshed; [stucked] when it stopped changing. Raised by
 * [LiveHlsPlaylistTracker] (declared apart from it, so the recovery policies that look for it do not
 * need the tracker).
 */
class PlaylistRefreshException(val url: Uri, val stucked: Boolean) : IOException()
