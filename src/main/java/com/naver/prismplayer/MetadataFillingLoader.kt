package com.naver.prismplayer

import com.naver.prismplayer.utils.parseTrimmedUri
import io.reactivex.Single

/**
 * Loads with [loader], then fills what the loaded media leaves empty from the source itself: the
 * title, description and cover image the caller gave the source.
 */
class MetadataFillingLoader(private val loader: MediaLoader) : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        return loader.load(source, param).map { media ->
            val meta = media.mediaMeta
            val resource = media.mediaResource
            val cover = resource.coverImage ?: source.coverUrl?.parseTrimmedUri()
            media.toBuilder()
                .setMediaMeta(
                    meta.copy(
                        title = meta.title ?: source.title,
                        description = meta.description ?: source.description
                    )
                )
                .setMediaResource(resource.copy(coverImage = cover))
                .build()
        }
    }
}
