/*
 * Merges the chat messages this client sends with those arriving from other members into one flow
 * per session id. Each sid owns a state flow that holds only the most recent outbound message, so
 * a slow collector can miss earlier sends. Sending converts the message to short data and hands it
 * to the current conference. The returned message carries a status flow that the send callback
 * updates later. Both getChatFlow and send create the sid's outbound flow on demand, so either may
 * be called first.
 */
package com.nhn.android.kin.call.presentation.group

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.session.PlanetKitShortData
import com.nhn.android.kin.call.connection.Flows
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.planetkit.PlanetKitShortDataConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class ChatRepositoryImpl(
    private val converter: PlanetKitShortDataConverter = PlanetKitShortDataConverter(),
) : ChatRepository {
    /**
     * Each value starts as null until the first send for that sid, and getChatFlow filters out the
     * null.
     */
    private val outboundMessageFlows = mutableMapOf<Int, MutableStateFlow<BoundedMessage?>>()

    override suspend fun getChatFlow(sid: Int): Flow<BoundedMessage> {
        createOutboundMessageFlowIfNeeded(sid)

        val outboundMessageFlow: Flow<BoundedMessage?> = outboundMessageFlows[sid]!!.asStateFlow()
        // The non-null assertion throws if Flows has no short-data flow registered for this sid;
        // non-chat short data is dropped.
        val inboundMessageFlow: Flow<BoundedMessage> = Flows.shortDataFlows[sid]!!
            .filter { it is ChatMessage }
            .map { BoundedMessage.Inbound(message = it as ChatMessage) }
        return mergeFlows(outboundMessageFlow.filterNotNull(), inboundMessageFlow)
    }

    override suspend fun send(sid: Int, chatMessage: ChatMessage) {
        val sendingMessage: BoundedMessage.Outbound = try {
            // Starts as Loading and the send callback changes it. If there is no conference,
            // nothing is sent and the status starts as Failure.
            val conference = PlanetKit.getConference()
            // Without a conference, nothing is sent and the message shows as failed right away.
            val statusFlow = MutableStateFlow<AsyncState<Unit>>(if (conference == null) AsyncState.Failure(Exception()) else AsyncState.Loading())
            val shortData: PlanetKitShortData = converter.convertToPlanetKitShortData(chatMessage)
            // The callback runs after this function has already returned the message in Loading,
            // so the status changes later.
            conference?.apply {
                sendShortData(
                    shortData.type!!,
                    shortData.data
                ) { planetKitResponseParam ->
                    if (planetKitResponseParam.isSuccessful) {
                        statusFlow.value = AsyncState.Success(Unit)
                    } else {
                        Logger.i(
                            tag = "KinCall",
                            message = "ChatViewModel#PlanetKit.getConference#sendShortData Fail"
                        )
                        statusFlow.value = AsyncState.Failure(Exception())
                    }
                }
            }
            BoundedMessage.Outbound(
                message = chatMessage,
                state = statusFlow,
            )
        } catch (e: Exception) {
            // Any exception thrown while converting or sending, including a null short-data type,
            // becomes a Failure that holds that exception.
            BoundedMessage.Outbound(
                message = chatMessage,
                state = MutableStateFlow(AsyncState.Failure(e)),
            )
        }

        // Creating the flow first guarantees the safe-call assignment below is never skipped; it
        // replaces the previous outbound value.
        createOutboundMessageFlowIfNeeded(sid)
        outboundMessageFlows[sid]?.value = sendingMessage
    }

    /**
     * Idempotent: an existing flow for the sid is kept, so its collectors are not cut off.
     */
    fun createOutboundMessageFlowIfNeeded(sid: Int) {
        if (!outboundMessageFlows.containsKey(sid)) {
            outboundMessageFlows[sid] = MutableStateFlow<BoundedMessage?>(null)
        }
    }
}
