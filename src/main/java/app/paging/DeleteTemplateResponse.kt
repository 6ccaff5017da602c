package app.paging

/**
 * 템플릿 삭제 결과를 담는 데이터 클래스
 */
data class DeleteTemplateResponse(
    val result: Long
) {
    /**
     * Log text says DeleteMyTemplateResponse rather than this class's name.
     */
    override fun toString(): String =
            "DeleteMyTemplateResponse(result=$result)"
}
