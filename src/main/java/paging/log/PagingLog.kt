package paging.log

import androidx.annotation.RestrictTo
import androidx.paging.G_2

@RestrictTo(RestrictTo.Scope.LIBRARY)
inline fun formatLog(
    mediatorLoadStates: G_2?,
    log: () -> String
): String = buildString {
    append(log())
    if (mediatorLoadStates != null) {
        append("|   mediatorLoadStates: ").append(mediatorLoadStates)
        appendLine()
    }
    append("|)")
}.trimMargin()
