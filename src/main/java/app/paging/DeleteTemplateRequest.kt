package app.paging

/**
 * 템플릿 삭제 요청 정보를 담는 데이터 클래스
 */
data class DeleteTemplateRequest(
        val userId: String,
        val templateNo: Long
) {
    /**
     * Log text says DeleteMyTemplateRequest and includes the userId value.
     */
    override fun toString(): String =
            "DeleteMyTemplateRequest(userId=$userId, templateNo=$templateNo)"
}
