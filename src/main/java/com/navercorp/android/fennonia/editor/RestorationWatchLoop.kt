package com.navercorp.android.fennonia.editor

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Waits in five-second steps for as long as the scope stays active.
 */
internal suspend fun CoroutineScope.restorationWatchLoop() {
    while (isActive) {
        // A cancelled scope also ends the loop here, because delay throws on cancellation.
        delay(TimeUnit.SECONDS.toMillis(5))
    }
}
