package com.naver.prismplayer.api.playinfo.dash

/**
 * DASH EventStream 구조의 메시지 정보입니다.
 *
 * @property schemeIdUri 이벤트 메시지의 Scheme ID(URI).
 * @property value 식별을 위한 조금 더 상세한 값.
 * @property durationMs 이벤트 메시지에 대한 지속 시간.
 * @property id 이벤트 메시지의 ID.
 * @property messageData 이벤트 메시지의 실제 데이터.
 */
data class EventMessage(
    val schemeIdUri: String? = null,
    val value: String? = null,
    val durationMs: Long = 0L,
    val id: Long = 0L,
    val messageData: ByteArray?
) {
    // messageData는 배열이므로 내용 기준으로 비교합니다.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or any other class is never equal.
        if (javaClass != other?.javaClass) return false

        other as EventMessage

        if (schemeIdUri != other.schemeIdUri) return false
        if (value != other.value) return false
        if (durationMs != other.durationMs) return false
        if (id != other.id) return false
        // Both arrays null counts as equal. Only one side null counts as unequal.
        if (messageData != null) {
            if (other.messageData == null) return false
            if (!messageData.contentEquals(other.messageData)) return false
        } else if (other.messageData != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = schemeIdUri?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + id.hashCode()
        // Content-based hash keeps hashCode consistent with equals, so two messages with distinct
        // but identical byte arrays land in the same hash bucket.
        result = 31 * result + (messageData?.contentHashCode() ?: 0)
        return result
    }
}
