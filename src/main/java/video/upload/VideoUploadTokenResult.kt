package video.upload

/**
 * 동영상 업로드 토큰 결과를 나타내는 Entity
 */
data class VideoUploadTokenResult(
    val token: String,
    val type: String,
    val data: Map<String, Any>,
    val createTime: Long,
    val expireTime: Long,
    val version: String,
    val videoId: String,
    val region: String,
)
