/*
 * Fails every load through MediaLoader.unsupportedOperationError with the optional constructor
 * url, whatever source is passed.
 */
package com.naver.prismplayer

import io.reactivex.Single

class StubMediaLoader @JvmOverloads constructor(val url: String? = null) : MediaLoader {

    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        return MediaLoader.unsupportedOperationError(url)
    }
}
