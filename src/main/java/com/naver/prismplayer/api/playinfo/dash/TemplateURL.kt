package com.naver.prismplayer.api.playinfo.dash

/**
 * A DASH `SegmentTemplate` URL (`media`, `initialization`): `$RepresentationID$`, `$Number$`,
 * `$Bandwidth$` and `$Time$` (the last three optionally with a `%0<width>d` format) are replaced,
 * `$$` is a `$`. [buildHlsFormat] keeps the segment number as a `%0<width>d` format, as the HLS
 * media playlist's segment template reads it.
 */
class TemplateURL private constructor(private val parts: List<String>) {

    /** The URL of segment [number] of representation [id]. */
    fun buildUri(id: String, number: Long, bandwidth: Int, time: Long): String =
        build(id, bandwidth, time) { format -> String.format(java.util.Locale.US, format, number) }

    /** The URL with the segment number left as a format (`seg-%05d.m4s`). */
    fun buildHlsFormat(id: String, bandwidth: Int, time: Long): String =
        build(id, bandwidth, time) { format -> format }

    private inline fun build(id: String, bandwidth: Int, time: Long, number: (String) -> String): String {
        val builder = StringBuilder()
        parts.forEachIndexed { index, part ->
            // Even parts are literal text, odd parts identifiers.
            if (index % 2 == 0) {
                builder.append(part)
                return@forEachIndexed
            }
            val name = part.substringBefore('%')
            val format = if (part.contains('%')) "%" + part.substringAfter('%') else "%d"
            when (name) {
                "RepresentationID" -> builder.append(id)
                "Number" -> builder.append(number(format))
                "Bandwidth" -> builder.append(String.format(java.util.Locale.US, format, bandwidth))
                "Time" -> builder.append(String.format(java.util.Locale.US, format, time))
                else -> builder.append('$').append(part).append('$')
            }
        }
        return builder.toString()
    }

    companion object {
        fun compile(template: String): TemplateURL {
            val parts = mutableListOf<String>()
            val literal = StringBuilder()
            var i = 0
            while (i < template.length) {
                val start = template.indexOf('$', i)
                val end = if (start < 0) -1 else template.indexOf('$', start + 1)
                if (start < 0 || end < 0) {
                    literal.append(template, i, template.length)
                    break
                }
                literal.append(template, i, start)
                if (end == start + 1) {
                    literal.append('$')
                } else {
                    parts += literal.toString()
                    literal.setLength(0)
                    parts += template.substring(start + 1, end)
                }
                i = end + 1
            }
            parts += literal.toString()
            return TemplateURL(parts)
        }
    }
}
