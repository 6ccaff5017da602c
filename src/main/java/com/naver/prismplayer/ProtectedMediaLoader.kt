/*
 * Adds DRM data to media that another loader produces. For a DrmMediaSource it first gets one
 * ContentProtection, either built on the spot or fetched through drmTokenLoader. It then loads the
 * wrapped baseSource through baseLoader and rewrites every stream's protection list around that
 * protection. Any other source type fails with the unsupported-operation error, and baseLoader is
 * not called.
 */
package com.naver.prismplayer

import io.reactivex.Single

class ProtectedMediaLoader(private val baseLoader: MediaLoader) : MediaLoader {

    override fun load(
        source: MediaSource2,
        param: MediaLoader.LoadParams
    ): Single<Media> =
        (source as? DrmMediaSource)?.run {
            (if (token != null && licenseUrl != null) {
                // When both token and licenseUrl are set, a Widevine protection is built at once,
                // and the token is also put in the map under the key "aegis-token".
                Single.just(
                    ContentProtection(
                        ProtectionSystem.WIDEVINE,
                        licenseUrl,
                        token,
                        mapOf("aegis-token" to token)
                    )
                )
            } else {
                // return@run leaves the run block, so a missing token loader ends the load with
                // this error before baseLoader runs.
                drmTokenLoader?.invoke(source) ?: return@run invalidParameterError("Need `DrmTokenLoader`")
            })
                .flatMap { contentProtection ->
                    baseLoader.load(source.baseSource, param).map { media ->
                        media.toBuilder()
                            .setMediaStreamSets(media.mediaStreamSets.map { mediaStreamSet ->
                                mediaStreamSet.copy(
                                    streams = mediaStreamSet.streams.map { mediaStream ->
                                        val preferredContentProtection =
                                            mediaStream.contentProtections?.find { contentProtection.protectionSystem == it.protectionSystem }

                                        // The obtained protection goes first, but its system,
                                        // token and URL come from the stream's own protection of
                                        // the same system wherever that exists and the value is
                                        // non-null. The stream's protections of other systems
                                        // follow it. For example, a stream with [PlayReady P,
                                        // Widevine with URL U] and an obtained Widevine with URL L
                                        // ends up as [Widevine with URL U, PlayReady P].
                                        mediaStream.copyWithTrack(
                                            contentProtections = listOf(
                                                contentProtection.copy(
                                                    protectionSystem = preferredContentProtection?.protectionSystem
                                                        ?: contentProtection.protectionSystem,
                                                    licenseToken = preferredContentProtection?.licenseToken
                                                        ?: contentProtection.licenseToken,
                                                    licenseUrl = preferredContentProtection?.licenseUrl
                                                        ?: contentProtection.licenseUrl
                                                )
                                            ) + mediaStream.contentProtections.orEmpty()
                                                .filter { it.protectionSystem != contentProtection.protectionSystem }
                                        )
                                    }
                                )
                            })
                            .build()
                    }
                }
        }
            ?: MediaLoader.unsupportedOperationError()
}
