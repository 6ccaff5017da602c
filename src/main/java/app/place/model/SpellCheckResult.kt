package app.place.model

/**
 * Equality and hashing use only errata, so sets or distinct() keep one result per misspelled word,
 * even at different offsets.
 */
data class SpellCheckResult(
    val errata: String,
    val len: Int,
    val offset: Int,
    val suggests: List<Suggest>?
) {

    /**
     * 오타 맞춤법과 첫번째 수정 값
     */
    val filteredErrataSuggest: Pair<String, Suggest>
        get() = errata to (suggests?.takeIf { it.isNotEmpty() }?.get(0) ?: Suggest(null, null, 3))

    // 같은 오타는 같다고 판정함
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpellCheckResult) return false
        return this.errata == other.errata
    }

    /**
     * Must stay consistent with equals, which compares errata alone.
     */
    override fun hashCode(): Int = errata.hashCode()

    /**
     * @property term 수정할 단어
     * @property desc 단어에 대한 설명
     * @property type 제안 유형
     */
    data class Suggest(
        val term: String?,
        val desc: String?,
        val type: Int
    )
}
