package app.transition

import coil.drawable.CrossfadeDrawable
import coil.decode.DataSource
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.Transition as ImageTransition
import coil.transition.TransitionTarget as ImageTarget

internal class CrossfadeTransition @JvmOverloads constructor(
    private val target: ImageTarget,
    private val request: ImageResult,
    val durationMillis: Int = 100,
    val preferExactIntrinsicSize: Boolean = false,
) : ImageTransition {

    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // fadeStart is true for every non-success result, and for a success only when its
        // placeholder was not cached.
        val crossfadeDrawable = CrossfadeDrawable(
            start = target.drawable,
            end = request.drawable,
            scale = request.request.scale,
            durationMillis = durationMillis,
            fadeStart = request !is SuccessResult || !request.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )
        // There is no else branch: another ImageResult subtype reaches neither callback.
        when (request) {
            is SuccessResult -> target.onSuccess(crossfadeDrawable)
            is ErrorResult -> target.onError(crossfadeDrawable)
        }
    }

    class CrossfadeFactory @JvmOverloads constructor(
        val durationMillis: Int = 100,
        val preferExactIntrinsicSize: Boolean = false,
    ) : ImageTransition.Factory {

        /**
         * Checks the duration once at factory creation, so a bad value fails there instead of per
         * image.
         */
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: ImageTarget, request: ImageResult): ImageTransition {
            // Failures and memory-cache hits get the NONE factory's transition. Only other
            // successful sources crossfade.
            if (request !is SuccessResult || request.dataSource == DataSource.MEMORY_CACHE) {
                return ImageTransition.Factory.NONE.create(target, request)
            }
            return CrossfadeTransition(target, request, durationMillis, preferExactIntrinsicSize)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is CrossfadeFactory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        /**
         * Uses the same fields as equals. For example, 100 and false give 3100 + 1237 = 4337.
         */
        override fun hashCode(): Int = durationMillis * 31 + preferExactIntrinsicSize.hashCode()
    }
}
