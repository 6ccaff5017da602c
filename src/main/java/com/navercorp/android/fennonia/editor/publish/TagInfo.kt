/*
 * Extracts hashtags from text and holds a tag result as two lists, one of all tags and one of
 * overflowed tags. getTags first replaces surrogate and other-symbol characters with spaces so
 * that they end a tag. It then collects the regex matches and drops exact duplicates.
 */
package com.navercorp.android.fennonia.editor.publish

import app.document.component.TableComponent
import app.document.component.TextComponent
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import kotlin.text.Regex
import kotlin.text.RegexOption

data class TagInfo(
    private val allTags: List<String>,
    private val overflowedTags: List<String>,
) {
    fun getAllTagList() = allTags
    fun getOverflowedTagList() = overflowedTags

    companion object {
        val overflowTypes: Set<Class<out ParagraphContainer>> = setOf(
            TextComponent::class.java,
            TableComponent::class.java,
        )

        private fun isSeparator(char: Char) = Character.getType(char).let {
            when (it) {
                Character.SURROGATE.toInt(),
                Character.OTHER_SYMBOL.toInt() -> true

                else -> false
            }
        }

        private val hashTagRegex
            = Regex("#[\\w\\u200C\\uA67E\\u05BE\\u05F3\\u05F4\\u309B\\u309C\\u30A0\\u30FB\\u3003\\u0F0B\\u0F0C\\u0F0D]+",
                        RegexOption.IGNORE_CASE)
        fun getTags(text: String): List<String> {
            // Each half of a surrogate pair becomes a space, so "#cat😀dog" turns into "#cat  dog"
            // and yields only "#cat".
            val hashTagText = text.map { if (isSeparator(it)) ' ' else it }
                .joinToString("")

            return hashTagRegex.findAll(hashTagText)
                .map { it.value }
                .toList()
                .distinct()
        }
    }
}
