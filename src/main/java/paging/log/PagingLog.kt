/*
 * Builds a paging log message from the lazy text, adds mediator load states when present, then
 * strips margins with trimMargin.
 */
package paging.log

import androidx.annotation.RestrictTo
import androidx.paging.LoadStates

@RestrictTo(RestrictTo.Scope.LIBRARY)
inline fun formatLog(
    mediatorLoadStates: LoadStates?,
    log: () -> String
): String = buildString {
    append(log())
    if (mediatorLoadStates != null) {
        append("|   mediatorLoadStates: ").append(mediatorLoadStates)
        appendLine()
    }
    append("|)")
}.trimMargin()
