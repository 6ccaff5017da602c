/*
 * Forwards each Command emitted by the collected flow to the view model's processShortDate, always
 * passing the roomId fixed when this collector was built.
 */
package com.nhn.android.kin.call.presentation.group

import kotlinx.coroutines.flow.FlowCollector

internal class GetCommandDataCollector(private val viewModel: GroupClassViewModel, private val roomId: Long): FlowCollector<Command> {
    override suspend fun emit(command: Command) {
        viewModel.processShortDate(command, roomId)
    }
}
