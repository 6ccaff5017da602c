/*
 * Chooses a loader from the concrete type of the source, wraps it in MetadataFillingLoader and
 * runs the load through it. Loaders built with this instance can route nested sources back through
 * the same router.
 */
package com.naver.prismplayer

import io.reactivex.Single

open class RouterMediaLoader : MediaLoader {
    override fun load(
        source: MediaSource2,
        param: MediaLoader.LoadParams
    ): Single<Media> {
        // Branches are tested in order, so a source that matches several of these types gets the
        // first matching loader.
        return when (source) {
            is ConcatMediaSource -> IntersectLoader(this)
            is WrappedMediaSource -> AdAwareMediaLoader(this)
            is ClippedSource -> ClipLoader()
            is MediaReference -> MediaSourceLoader()
            is MediaItemSource -> DownloadSourceLoader()
            is FilteredMediaSource -> FilteringMediaLoader(this)
            is SecureVodSource -> SecureVodLoader()
            is UrlMediaSource -> SourceMediaLoader()
            is LooperSource -> SourceResolvingLoader(this)
            is MediaStreamSetSource -> MediaSourceLoader2()
            is LoaderMediaSource -> LoaderMediaLoader()

            else -> {
                // 알 수 있는 스트림 프로토콜이면 URI로 로드하고, 아니면 스텁 로더를 쓴다
                if (MediaStreamProtocol.fromString(source.url) != MediaStreamProtocol.UNKNOWN) {
                    UriMediaLoader()
                } else {
                    StubMediaLoader()
                }
            }
        }.let {
            // Every branch, the stub loader included, goes through this wrapper before load is
            // called.
            MetadataFillingLoader(it)
        }.load(source, param)
    }
}
