/*
 * Carries the code name and message returned for a thumbnail cover update.
 */
package video.upload

data class VideoThumbnailCoverUpdateResult(
    val codeName: String,
    val message: String,
)
