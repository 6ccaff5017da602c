/*
 * Declares suspending calls to watch a sid's commands as a Flow and to send commands, optionally
 * to an explicit targetId.
 */
package com.nhn.android.kin.call.presentation.group

import kotlinx.coroutines.flow.Flow

interface CommandRepository {
    suspend fun getCommandFlow(sid: Int): Flow<Command>
    suspend fun setCommand(sid: Int, command: Command)
    suspend fun setTargetCommand(sid: Int, targetId: String, command: Command)
}
