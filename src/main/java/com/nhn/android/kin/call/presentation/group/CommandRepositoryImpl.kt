/*
 * Sends commands to other conference participants as PlanetKit short data, and keeps the latest
 * outgoing command for each sid in a state flow that tracks whether its delivery succeeded.
 * Incoming commands are not stored here. They are read from the shared Flows.shortDataFlows map
 * for the sid. setCommand sends to everyone and setTargetCommand sends to one user. Both convert
 * the command with converter, wrap it with a result flow in an OutCommand, and put that as the
 * current value of the sid's outbound flow, creating the flow first if needed.
 */
package com.nhn.android.kin.call.presentation.group

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.session.PlanetKitUser
import com.nhn.android.kin.call.connection.Flows
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.planetkit.PlanetKitShortDataConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance

class CommandRepositoryImpl(
    private val converter: PlanetKitShortDataConverter = PlanetKitShortDataConverter(),
) : CommandRepository {

    /**
     * Holds one state flow per sid that keeps only the most recent outbound command. Its value is
     * null until the first command for that sid is stored.
     */
    private val outboundCommandFlows =
        mutableMapOf<Int, MutableStateFlow<ShortDataCommand?>>()

    /**
     * Only adds a flow when none exists, so repeated calls keep the existing flow and its current
     * value.
     */
    fun createOutboundCommandFlowIfNeeded(sid: Int) {
        if (!outboundCommandFlows.containsKey(sid)) {
            outboundCommandFlows[sid] = MutableStateFlow(null)
        }
    }

    override suspend fun getCommandFlow(sid: Int): Flow<Command> {
        createOutboundCommandFlowIfNeeded(sid)
        // Requires Flows.shortDataFlows to already hold an entry for sid, otherwise the !! throws
        // NullPointerException. The filter passes on only items that are Command instances.
        return Flows.shortDataFlows[sid]!!
            .filterIsInstance<Command>()
    }

    override suspend fun setCommand(sid: Int, command: Command) {
        val outCommand = try {
            // If getConference() returns null nothing is sent and the result starts as Failure.
            val conference = PlanetKit.getConference()
            // Loading lasts until the send callback runs, which then overwrites it with Success or
            // Failure.
            val resultFlow = MutableStateFlow<AsyncState<Unit>>(if (conference == null) AsyncState.Failure(Exception()) else AsyncState.Loading())

            val shortData = converter.convertToPlanetKitShortData(command)

            // If the converter yields a null type, the !! throws, and the catch below turns that
            // into a Failure command.
            conference?.sendShortData(shortData.type!!, shortData.data) { param ->
                if(param.isSuccessful){
                    resultFlow.value = AsyncState.Success(Unit)
                }else {
                    Logger.i("KinCall", "ChatViewModel#PlanetKit.getConference#setCommand Fail")
                    resultFlow.value = AsyncState.Failure(Exception())
                }
            }
            // Returned right away, before delivery finishes, so observers must watch resultFlow
            // for the outcome.
            ShortDataCommand.OutCommand(command, resultFlow)
        } catch (e: Exception) {
            // Any exception thrown by getConference, the conversion or the send call becomes an
            // OutCommand that is already in Failure and carries that exception.
            ShortDataCommand.OutCommand(command, MutableStateFlow(AsyncState.Failure(e)))
        }

        createOutboundCommandFlowIfNeeded(sid)
        // Replaces whatever command was stored before for this sid.
        outboundCommandFlows[sid]?.value = outCommand
    }

    override suspend fun setTargetCommand(sid: Int, targetId: String, command: Command) {
        val outCommand = try {
            val conference = PlanetKit.getConference()
            val resultFlow = MutableStateFlow<AsyncState<Unit>>(if (conference == null) AsyncState.Failure(Exception()) else AsyncState.Loading())

            val shortData = converter.convertToPlanetKitShortData(command)
            // Same flow as setCommand, but addressed only to the user identified by targetId.
            conference?.sendShortData2(
                PlanetKitUser(targetId, "", ""),
                shortData.type!!,
                shortData.data
            ) { param ->
                if(param.isSuccessful){
                    resultFlow.value = AsyncState.Success(Unit)
                }else {
                    resultFlow.value = AsyncState.Failure(Exception())
                }
            }
            ShortDataCommand.OutCommand(command, resultFlow)
        } catch (e: Exception) {
            ShortDataCommand.OutCommand(command, MutableStateFlow(AsyncState.Failure(e)))
        }

        createOutboundCommandFlowIfNeeded(sid)
        outboundCommandFlows[sid]?.value = outCommand
    }
}
