/*
 * Wraps another MuteControl and adds a player snapshot that can be read and replaced through
 * getSurface and setSurface. When observeMedia is called while not muted and a snapshot is held,
 * each media item from the wrapped loader passes through applySnapshot. That step rebuilds the
 * item's ad request so that ad playback carries on from the snapshot. All other MuteControl
 * members go straight to the wrapped loader.
 */
package com.naver.prismplayer

import io.reactivex.Single
import com.naver.prismplayer.player.PlayerSnapshot

class AdMediaLoader @JvmOverloads constructor(
        private val adCompositeMediaLoader: MuteControl,
        private var snapshot: PlayerSnapshot? = null
) : FullPlayer, MuteControl by adCompositeMediaLoader {
    override fun getSurface(): PlayerSnapshot? = snapshot

    override fun setSurface(surface: PlayerSnapshot?) {
        snapshot = surface
    }

    companion object {
        /**
         * Returns the media unchanged unless the snapshot has adInfo and the media has a non-empty
         * ad request. In that case it builds a copy whose new request keeps the tag URI and unit
         * params and takes adInfo from the snapshot. For example, a snapshot taken at 15000 ms
         * while an ad was playing gives an initial ad position of 15000; if no ad was playing, the
         * position is 0.
         */
        private fun applySnapshot(snapshot: PlayerSnapshot, media: Media): Media {
            var newMedia = media
            if (snapshot.adInfo != null) {
                media.mediaAdRequest?.takeIf { !it.isEmpty }?.let { adRequest ->
                    val playData = media.toBuilder()
                    val adRequest2 = MediaAdRequest(
                            adTagUri = adRequest.adTagUri,
                            initialAdPositionMs = if (snapshot.isPlayingAd) snapshot.position else 0L,
                            adInfo = snapshot.adInfo,
                            adUnitParams = adRequest.adUnitParams
                    )
                    newMedia = playData.setMediaAdRequest(adRequest2).build()
                }
            }
            return newMedia
        }
    }

    override fun observeMedia(): Single<Media> {
        // When muted, the snapshot is ignored and the media comes back exactly as the wrapped
        // loader emits it.
        if (isMuted) {
            return adCompositeMediaLoader.observeMedia()
        }
        // A null snapshot leaves single null, so the fallback below returns the unmapped stream.
        var single = snapshot?.let { snapshot ->
            adCompositeMediaLoader.observeMedia().map { applySnapshot(snapshot, it) }
        }
        if (single == null) {
            single = adCompositeMediaLoader.observeMedia()
        }
        return single
    }
}
