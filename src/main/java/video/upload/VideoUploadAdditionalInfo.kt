/*
 * Carries one extra upload setting, the encode type, as an immutable string.
 */
package video.upload

data class VideoUploadAdditionalInfo(
    val encodeType: String
)
