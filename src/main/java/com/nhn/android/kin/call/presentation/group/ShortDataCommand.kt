/*
 * Pairs a Command with a StateFlow of AsyncState<Unit> that tracks its progress. OutCommand is the
 * subtype declared here.
 */
package com.nhn.android.kin.call.presentation.group

import kotlinx.coroutines.flow.StateFlow

sealed class ShortDataCommand {
    abstract val command: Command
    abstract val state: StateFlow<AsyncState<Unit>>

    data class OutCommand(
        override val command: Command,
        override val state: StateFlow<AsyncState<Unit>>
    ) : ShortDataCommand()
}
