package app.place.model

/**
 * 파일 업로드 실패시 받는 메시지 객체
 */
data class FileUploadError(
    val errorCode: String,
    val errorMessage: String
)
