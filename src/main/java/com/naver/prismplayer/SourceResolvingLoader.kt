package com.naver.prismplayer

/**
 * [LooperSource]를 허용하는 로더
 *
 * @property delegate [MediaSource2]가 전달될 대리자
 *
 * @see MediaLoader.load
 */
class SourceResolvingLoader(private val delegate: MediaLoader) : MediaLoader {

    /**
     * 주어진 [MediaSource2]를 대리자로 전달합니다. [LooperSource]가 전달될 경우 응답받은 [MediaSource2]가 전달됩니다.
     *
     * @param source 로딩을 위한 [MediaSource2]
     * @param param [load]에 전달된 매개변수
     *
     * @return [Media]를 로딩하여 반환
     *
     * @see resolveSource
     */
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): io.reactivex.Single<Media> {
        return if (source is LooperSource) {
            // The source's own looper is used when set. Without one, io.reactivex.schedulers.Schedulers.io() is used, as for
            // the history request in AudioAnalyticsLoader.
            val looper = source.looper?.let { io.reactivex.android.schedulers.AndroidSchedulers.from(it) } ?: io.reactivex.schedulers.Schedulers.io()
            // The LooperSource is passed to its own source function. The result goes straight to
            // the delegate and is never resolved again, even if it is another LooperSource.
            io.reactivex.Single.just(source)
                .map { resolveSource(source, it) }
                .subscribeOn(looper)
                .flatMap { loadResolved(it, param) }
        } else {
            delegate.load(source, param)
        }
    }

    /**
     * [MediaSource2]를 응답받습니다.
     *
     * @param source 로딩을 위한 [MediaSource2]
     * @param looper 응답받을 [MediaSource2]를 요청할 때 전달되는 [LooperSource]
     *
     * @return [source]의 소스를 반환
     */
    private fun resolveSource(source: LooperSource, looper: LooperSource): MediaSource2 {
        return source.getSource.invoke(looper)
    }

    /**
     * 응답받은 [MediaSource2]를 로딩합니다.
     *
     * @param source 로딩을 위한 [MediaSource2]
     * @param param [load]에 전달된 매개변수
     *
     * @return [load]로 전달받은 [param]으로 [Media]를 로딩하여 반환
     *
     * @see load
     * @see resolveSource
     */
    private fun loadResolved(source: MediaSource2, param: MediaLoader.LoadParams) =
        delegate.load(source, param)
}
