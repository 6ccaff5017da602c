package app.login

/**
 * ID 리스트 조회 결과
 * @param returnMessage 반환 메시지
 * @param idList ID 리스트
 */
data class NidConfidentIdList(
    val returnMessage: String?,
    val idList: List<String>
) {
    /**
     * @return ID 리스트
     */
    fun getIdListAlias(): List<String> {
        // Returns the same list held by this object.
        return idList
    }

    /**
     * @return 반환 메시지
     */
    fun getReturnMessageAlias(): String? {
        return returnMessage
    }
}
