/*
 * Wraps an extension string. normalize lowercases with Locale.ROOT and trims, while setOf and
 * setOrEmpty wrap strings as given; setOf collapses duplicates and setOrEmpty turns null into an
 * empty set.
 */
package app.talreto

import java.util.Locale

@JvmInline
value class TalreTo(val extension: String) {
    companion object {
        @JvmStatic
        fun normalize(input: String): TalreTo =
            TalreTo(input.lowercase(Locale.ROOT).trim())

        @JvmStatic
        fun setOf(vararg values: String): Set<TalreTo> =
            values.map { TalreTo(it) }.toSet()

        fun setOrEmpty(value: String?): Set<TalreTo> = if (value == null) {
            emptySet()
        } else {
            kotlin.collections.setOf(TalreTo(value))
        }
    }
}
