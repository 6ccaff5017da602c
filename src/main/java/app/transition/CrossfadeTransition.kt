/*
 * Builds a Coil transition that crossfades from the target's current drawable to a loaded result.
 * The factory picks it only for successful loads not served from the memory cache, and hands every
 * other result to the no-op transition. The transition wraps both drawables in a CrossfadeDrawable
 * and passes it to the target's success or error callback.
 */
package app.transition

import coil.drawable.CrossfadeDrawable
import coil.decode.DataSource
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.Transition
import coil.transition.TransitionTarget

internal class CrossfadeTransition @JvmOverloads constructor(
    private val target: TransitionTarget,
    private val result: ImageResult,
    val durationMillis: Int = 100,
    val preferExactIntrinsicSize: Boolean = false,
) : Transition {

    /**
     * Zero or negative durations are rejected at construction, which throws
     * IllegalArgumentException.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // fadeStart is true for every non-success result, and for a success only when its
        // placeholder was not cached.
        val crossfadeDrawable = CrossfadeDrawable(
            start = target.drawable,
            end = result.drawable,
            scale = result.request.scale,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )
        when (result) {
            is SuccessResult -> target.onSuccess(crossfadeDrawable)
            is ErrorResult -> target.onError(crossfadeDrawable)
        }
    }

    class CrossfadeFactory @JvmOverloads constructor(
        val durationMillis: Int = 100,
        val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            // Memory-cache hits skip the fade, so an image that is already cached appears at once.
            if (result !is SuccessResult || result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition.Factory.NONE.create(target, result)
            }
            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is CrossfadeFactory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        /**
         * Example: the defaults give 100 * 31 + false.hashCode(), which is 3100 + 1237 = 4337.
         * This matches equals, which compares the same two fields.
         */
        override fun hashCode(): Int = durationMillis * 31 + preferExactIntrinsicSize.hashCode()
    }
}
