package adplayer

/**
 * A playback progress report for the ads SDK: current position, buffered position and duration in
 * milliseconds. [EMPTY] stands for "no progress to report" (nothing playing, duration unknown).
 */
class VideoProgressUpdate(
    val currentTimeMs: Long,
    val bufferedTimeMs: Long,
    val durationMs: Long
) {
    override fun equals(other: Any?): Boolean =
        other is VideoProgressUpdate &&
            currentTimeMs == other.currentTimeMs &&
            bufferedTimeMs == other.bufferedTimeMs &&
            durationMs == other.durationMs

    override fun hashCode(): Int {
        var result = currentTimeMs.hashCode()
        result = 31 * result + bufferedTimeMs.hashCode()
        result = 31 * result + durationMs.hashCode()
        return result
    }

    override fun toString(): String =
        "VideoProgressUpdate(current=$currentTimeMs, buffered=$bufferedTimeMs, duration=$durationMs)"

    companion object {
        @JvmField
        val EMPTY = VideoProgressUpdate(-1L, -1L, -1L)
    }
}
