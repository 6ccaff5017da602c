/*
 * Loads every part of a concatenated source in parallel and merges them into one media whose video
 * qualities are limited to the bitrates that all parts share. Each part goes through the base
 * loader on the IO scheduler, and zip waits for all of them, so any single failure fails the whole
 * load.
 */
package com.naver.prismplayer

import io.reactivex.Single
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.subscribeOnIo

class IntersectLoader(private val baseLoader: MediaLoader) : MediaLoader {

    override fun load(
        source: MediaSource2,
        param: MediaLoader.LoadParams
    ): Single<Media> {
        if (source !is ConcatMediaSource) {
            return MediaLoader.unsupportedOperationError()
        }

        // Zip results keep source order, so index 0 below is the first source's media.
        return Single.zip(source.sources.map {
            baseLoader.load(it, param).subscribeOnIo()
        }) { intersectMedia(it) }
    }

    companion object {

        /**
         * Intersect Media
         *
         * return intersected Media
         */
        private fun intersectMedia(response: Array<out Any>): Media {
            var mediaList = response.toList() as List<Media>
            val allVideoStraemBitrates = LinkedHashSet<Int>()
            var givenSteamCount = 0
            mediaList.forEach { media ->
                val videoStreamBitrates = media.mediaStreams
                    .mapNotNull { it.track as? VideoQuality }
                    .mapNotNull { it.bitrate }
                // While the set is empty, a media's bitrates seed it and set the count; after
                // that, only shared bitrates are kept. For example, [500, 1000, 2000] then [1000,
                // 2000, 4000] leaves {1000, 2000} with a count of 3.
                if (allVideoStraemBitrates.isEmpty()) {
                    givenSteamCount = videoStreamBitrates.size
                    allVideoStraemBitrates.addAll(videoStreamBitrates)
                } else {
                    allVideoStraemBitrates.retainAll(videoStreamBitrates.toSet())
                }
            }

            // Filtering runs only when the shared set is smaller than the seed count (2 against 3
            // in the example). Non-video tracks fall back to -1 for the lookup, and the ad request
            // is cleared on every part.
            if (givenSteamCount != allVideoStraemBitrates.size) {
                mediaList = mediaList.map { media ->
                    media.toBuilder().setMediaStreamSets (
                        media.mediaStreamSets.map {
                            it.copy(
                                it.streams.filter{ mediaStream ->
                                    allVideoStraemBitrates.contains((mediaStream.track as? VideoQuality)?.bitrate ?: -1)
                                }
                            )
                        }
                    ).setMediaAdRequest(null).build()
                }
            }

            // The first media supplies every field except the list of concatenated parts.
            return mediaList[0].toBuilder()
                .setConcatenatedMedia(mediaList).build()
        }
    }
}
