/*
 * Wraps another MediaLoader and turns a MediaApiRequest's raw text into a typed source before
 * handing it on. The trimmed text is sniffed: angle-bracket text is parsed as a DASH MPD on the IO
 * scheduler and passed on as a PlayInfoSource, while brace text is read as JSON for live or VOD
 * play info. Title, description, cover URL, api stage and suffix are copied from the request into
 * each new source. Any other source type, or text that fits no branch or yields no play info, ends
 * in MediaLoader.unsupportedOperationError().
 */
package com.naver.prismplayer

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.MPDParser
import com.naver.prismplayer.utils.hasPrefixAndSuffix
import com.naver.prismplayer.utils.subscribeOnIo

class ParsingMediaLoader(private val baseLoader: MediaLoader) : MediaLoader {
    companion object {
        /**
         * Disposal is checked before and after parsing, so a cancelled subscriber skips the parse
         * and receives no result; the parser is given an empty base URL.
         */
        private fun parseMpd(text: String, emitter: SingleEmitter<MPD>) {
            if (emitter.isDisposed) {
                return
            }
            val mpd = MPDParser().parse("", text)
            if (emitter.isDisposed) {
                return
            }
            if (mpd == null) {
                MediaLoader.unsupportedOperationError("MPD parsing Failed!!")
            } else {
                emitter.onSuccess(mpd)
            }
        }
    }

    private fun loadFromMpd(source: MediaSource2, param: MediaLoader.LoadParams, mpd: MPD): SingleSource<Media> {
        // This cast holds because the only caller is the MediaApiRequest branch of load.
        source as MediaApiRequest
        return baseLoader.load(
            PlayInfoSource(
                mpd,
                source.title,
                source.description,
                source.coverUrl,
                source.apiStage,
                source.suffix
            ),
            param
        )
    }

    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        when (source) {
            is MediaApiRequest -> {
                val data = source.text.trim()
                return when {
                    // XML text goes through Single.create so the blocking parse runs on the IO
                    // scheduler before flatMap delegates to baseLoader.
                    data.hasPrefixAndSuffix("<", ">") ->
                        Single.create<MPD> { emitter -> parseMpd(data, emitter) }.subscribeOnIo().flatMap { mpd ->
                            loadFromMpd(
                                source,
                                param,
                                mpd
                            )
                        }
                    data.hasPrefixAndSuffix("{", "}") ->
                        when {
                            // This is a plain substring test, so any JSON that mentions streamSeq
                            // or liveId takes the live route; a null from Live.playInfoOf falls
                            // through to the unsupported error.
                            data.contains("streamSeq") || data.contains("liveId") -> Live.playInfoOf(data)?.let {
                                baseLoader.load(
                                    LiveMediaSource(it, source.title, source.description, source.coverUrl, source.apiStage, source.suffix),
                                    param
                                )
                            }
                            else -> PlayInfo.from(data).getOrNull(0)?.let {
                                baseLoader.load(
                                    PlayInfoSource(
                                        it,
                                        source.title,
                                        source.description,
                                        source.coverUrl,
                                        source.apiStage,
                                        source.suffix
                                    ),
                                    param
                                )
                            }
                        }
                    else -> null
                } ?: MediaLoader.unsupportedOperationError()
            }
            else -> return MediaLoader.unsupportedOperationError()
        }
    }
}
