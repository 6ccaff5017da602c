/*
 * Pairs a node id with a range of candidate indices and a cursor position; equality compares all
 * three.
 */
package app.state

import kotlin.ranges.IntRange

data class SERequestFocusToNode(
    val indexCandidates: IntRange,
    val nodeId: String,
    val cursorFromStart: Int
)
