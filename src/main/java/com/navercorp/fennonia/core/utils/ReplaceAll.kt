package com.navercorp.fennonia.core.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Java's String.replaceAll for any text: each match of the regular expression becomes the
 * replacement. Styled text stays styled (spans outside the matches keep their places); null
 * gives null.
 */
fun replaceAll(text: CharSequence?, regex: String, replacement: String): CharSequence? {
    text ?: return null
    val builder = SpannableStringBuilder(text)
    Regex(regex).findAll(text).toList().asReversed().forEach { match ->
        builder.replace(match.range.first, match.range.last + 1, replacement)
    }
    return if (text is Spanned) builder else builder.toString()
}

@JvmName("replaceAllIn")
fun CharSequence.replaceAll(regex: String, replacement: String): CharSequence =
    replaceAll(this, regex, replacement) ?: ""
