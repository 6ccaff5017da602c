/*
 * Builds a string of the requested length by drawing each character independently from ALPHABET
 * with this Random; negative lengths throw.
 */
package app.codes

import kotlin.random.Random

const val ALPHABET = "23456789abcdefghjkmnpqrstvwxyz"
fun Random.randomCode(length: Int): String =
    require( length >= 0 ){ "invalid length: $length" }.run {
        (0 until length )
            .map { ALPHABET.random(this@randomCode) }
            .joinToString(separator = "")
    }
