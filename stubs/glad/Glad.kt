// Stand-in for the GLAD ad SDK's media source, its loader and its ad-parameter helper, as
// com.naver.prismplayer.GladMediaLoader calls them. The ad service can't be had here: no ad is served.
package glad

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource2
import io.reactivex.Single

/** An ad-served source; only the ad SDK makes one. */
class GladMediaSource(id: String) : MediaSource2(id)

/** Loads a [GladMediaSource]: with no ad service there is nothing to load, so it fails as unsupported. */
class GladSourceLoader(@Suppress("unused") private val baseLoader: MediaLoader) : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> =
        MediaLoader.unsupportedOperationError("no ad is served")
}

/** The ad SDK's custom parameters on a loaded media: with no ad service, the media stays as it is. */
fun Media.applyCustomParamsForGlad(): Media = this
