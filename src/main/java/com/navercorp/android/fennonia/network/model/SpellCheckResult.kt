/*
 * Holds one spell-check finding: the flagged text, its length and offset, and optional suggestions
 * whose type is one of the SUGGEST_ constants.
 */
package com.navercorp.android.fennonia.network.model

const val SUGGEST_ERRATADIC = 1
const val SUGGEST_KASPA = 2
const val SUGGEST_PATTERN = 3
const val SUGGEST_NON = 4

data class SpellCheckResult(
    val errata: String,
    val len: Int,
    val offset: Int,
    val suggests: Array<Suggest>?
) {
    // Two results are equal when their errata match; the other fields are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpellCheckResult

        if (errata != other.errata) return false

        return true
    }

    /**
     * Hashes only errata, so equal results hash alike in sets and maps.
     */
    override fun hashCode(): Int {
        return errata.hashCode()
    }

    fun getFilteredErrataSuggest(): Pair<String, Suggest> {
        // With null or empty suggests, it falls back to a SUGGEST_PATTERN suggestion with null
        // term and desc; otherwise it takes the first entry.
        return errata to (if (suggests.isNullOrEmpty()) Suggest(null, null, SUGGEST_PATTERN) else suggests[0])
    }

    data class Suggest(
        val term: String?,
        val desc: String?,
        val type: Int
    )
}
