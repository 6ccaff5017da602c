package app.place.model

/**
 * 파일 업로드 성공시 받는 메시지 객체
 */
data class FileUploadResult(
    val fileId: String,
    val fileName: String,
    val fileSize: Long
)
