/*
 * Builds debug text: a short tail of a Uri's path, a braced multi-line dump of an i_2 with one
 * line per element of u, and a one-line or braced form of an i_2.e_2. The i_2 dump renders each
 * element of u in the one-line form, after its index. Time-like fields pass through a1.d before
 * printing.
 */
package com.naver.android.exoplayer2.source.hls.playlist

import android.net.Uri

import f.n.a.a.a1
import f.n.a.a.l3.j1.z.i_2

/**
 * The result is at most 20 characters; for example, "a/b.ts" gives "b.ts", and a Uri with neither
 * a last segment nor a path gives "".
 */
internal fun Uri.toSimplePath(): String {
    return trimmedPath
}

// Last 20 characters of the last path segment, falling back to the whole path.
private val Uri.trimmedPath: String get() = lastPathSegment?.takeLast(20) ?: path?.takeLast(20) ?: ""

internal fun i_2.toLogString(): String {
    return buildString {
        appendLine("{")
        // Only 1 and 2 are named; any other g value prints as UNKNOWN.
        appendLine("                 type: ${when (this@toLogString.g) {
            1 -> "VOD"
            2 -> "EVENT"
            else -> "UNKNOWN"
        }}")
        appendLine("        mediaSequence: $n")
        appendLine("       targetDuration: ${a1.d(p)}")
        appendLine("            startTime: ${a1.d(k)}, startOffset: ${a1.d(h)}, hasProgramDateTime: $s")
        appendLine("             duration: ${a1.d(x)}")
        appendLine("discontinuitySequence: $m, hasDiscontinuitySequence: $l")
        appendLine("            hasEndTag: $r")
        appendLine("             segments: [")
        // An empty u leaves just the opening and closing bracket lines.
        u.forEachIndexed { idx, segment ->
            appendLine("  [$idx]: ${segment.toString("", true)}")
        }
        appendLine("  ]")
        appendLine("}")
    }
}

/**
 * indent prefixes every line; the braced form has seven lines, each ending in a newline, while the
 * simple form is one line with no newline.
 */
internal fun i_2.e_2.toString(indent: String, simple: Boolean = false): String {
    if (simple) {
        // Backticks around a keep an empty or blank-padded value visible.
        return "${indent}`$a` duration=${a1.d(c)}, offset=${a1.d(e)}, discont=$d, gap=$s"
    }
    return buildString {
        appendLine("${indent}{")
        appendLine("${indent}                          url: $a")
        appendLine("${indent}                     duration: ${a1.d(c)}")
        appendLine("${indent}            relativeStartTime: ${a1.d(e)}")
        appendLine("${indent}relativeDiscontinuitySequence: $d")
        appendLine("${indent}                    hasGapTag: $s")
        appendLine("${indent}}")
    }
}
