/*
 * Places, verifies, accepts and declines one-to-one calls through the PlanetKit library. Each call
 * gets its own MutableStateFlow of CallConnectionState, stored in stateFlows under the call's
 * instanceId. Listeners move that flow through WaitConnected, Connected and Disconnected, and on
 * each step they open activities and post notifications; the entry is removed on disconnect.
 * makeCall and acceptCall suspend until permissions are resolved, and makeCall also waits until
 * the call reaches wait-connected or drops first. verifyCall posts its work to the main looper and
 * returns without waiting, while KinCall.isOneToOneCallOn is a shared flag set along several of
 * these paths.
 */
package com.nhn.android.kin.call.data.gateway

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.annotation.MainThread
import disconnect.DisconnectReason2
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitStartFailReason
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.session.call.PlanetKitCCParam
import com.linecorp.planetkit.session.call.PlanetKitCall
import com.linecorp.planetkit.session.call.PlanetKitCallParam
import com.linecorp.planetkit.session.call.PlanetKitCallStartMessage
import com.linecorp.planetkit.session.call.PlanetKitVerifyCallParam
import com.linecorp.planetkit.session.call.CallState
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.domain.exception.AlreadyOnPhone
import com.nhn.android.kin.call.domain.exception.DisconnectedWithoutConnect
import com.nhn.android.kin.call.domain.exception.InvalidSessionException
import com.nhn.android.kin.call.domain.exception.PermissionDenied
import com.nhn.android.kin.call.domain.gateway.CallConnectionManager
import com.nhn.android.kin.call.domain.gateway.CallDataRepository
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.domain.model.CallDirection
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.CallUserInfo
import com.nhn.android.kin.call.domain.model.ConnectionType
import com.nhn.android.kin.call.domain.model.StateListener
import com.nhn.android.kin.call.domain.model.toCallMediaType
import com.nhn.android.kin.call.domain.model.toDisconnectReason
import com.nhn.android.kin.call.domain.model.toPlanetKitMediaType
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.notification.CallNotificationService
import com.nhn.android.kin.call.ui.onetoone.CallActivity
import com.nhn.android.kin.call.ui.onetoone.IncomingCallActivity
import com.nhn.android.kin.call.ui.permission.PermissionRequest
import com.nhn.android.kin.call.ui.permission.RequestPermissionResult
import com.nhn.android.kin.call.ui.util.isClassTypeCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * slaKey is passed as the API key of outgoing calls, and repository supplies counseling data once
 * a call connects.
 */
class CallConnectionManagerImpl(
    private val slaKey: String,
    context: Context,
    private val repository: CallDataRepository,
) : CallConnectionManager {

    /**
     * Keeps the application context rather than the one passed in, because this manager and its
     * listeners hold it for the whole life of every call.
     */
    private val context = context.applicationContext

    /**
     * Maps a PlanetKit call instanceId to that call's state. makeCall and verifyCall add an entry
     * only after the kit returns a call, and onDisconnected removes it, so the map holds only
     * calls that have started and not yet ended.
     */
    private val stateFlows = mutableMapOf<Int, MutableStateFlow<CallConnectionState>>()
    /**
     * Builds android.resource URIs from raw tones: ring is used when verifying incoming calls,
     * ringback and hold only for outgoing calls, and end for both.
     */
    private val ringUri =
        Uri.parse("android.resource://${context.packageName}/${R.raw.lineapp_ring_16k}")
    private val endUri =
        Uri.parse("android.resource://${context.packageName}/${R.raw.lineapp_endthis_16k}")
    private val holdUri =
        Uri.parse("android.resource://${context.packageName}/${R.raw.hold_16k}")
    private val ringBackUri =
        Uri.parse("android.resource://${context.packageName}/${R.raw.lineapp_ringback_16k}")

    companion object {
        // Used as both my and peer service id when calling out, and as my service id when
        // verifying, so both ends must be registered under this same id.
        private const val SERVICE_ID = "kin-counseling"
    }

    /**
     * Turns PlanetKit callbacks for one call into state changes on a single flow, plus activities
     * and notifications. It is an inner class so it can reach stateFlows and repository, and it is
     * open so MakeCallStateListener can hook the outgoing-call cases.
     */
    open inner class CustomStateListener(
        private val context: Context,
        private val myId: String,
        private val peerInfo: CallUserInfo,
        private val flow: MutableStateFlow<CallConnectionState>,
    ) : StateListener {

        /**
         * Main-dispatcher scope, used only to run the counseling fetch after connect without
         * blocking the callback.
         */
        private val scope: CoroutineScope =
            CoroutineScope(Dispatchers.Main)

        @MainThread
        override fun onWaitConnected(call: PlanetKitCall) {
            Logger.d("KinCall", "CallConnection#onVerified")

            flow.value = CallConnectionState.WaitConnected(myId, peerInfo, "")

            showRinging(call.instanceId, peerInfo.name)
        }

        /**
         * Reached on the receiving side once the incoming call is verified. The WaitConnected
         * state it sets is the only state acceptCall will act on.
         */
        override fun onVerified(
            call: PlanetKitCall,
            peerStartMessage: PlanetKitCallStartMessage?,
            peerUseResponderPreparation: Boolean,
        ) {
            Logger.d("KinCall", "CallConnection#onVerified")

            flow.value = CallConnectionState.WaitConnected(myId, peerInfo, "")

            showIncomingCall(call.instanceId, peerInfo.name)
        }

        override fun onConnected(call: PlanetKitCall, state: CallState) {
            // Stores CallState as text only, and productName and the timeout are not set here;
            // fetchCounselingTimeoutMillis fills them in afterwards by replacing this state.
            flow.value = CallConnectionState.Connected(myId, peerInfo, state.toString())

            showOngoingCall(call.instanceId, peerInfo.name)
            KinCall.isOneToOneCallOn = true
        }

        override fun onDisconnected(call: PlanetKitCall, reason: DisconnectReason2) {
            Logger.d("KinCall", "CallConnection#onDisconnected($reason.reason)")

            // Must run before the flow is overwritten on the next lines, because the mapping reads
            // flow.value and has to see the state the call was in when it dropped, for example
            // WaitConnected versus Connected.
            val disconnectReason = reason.reason.toDisconnectReason(
                ConnectionType.fromPlanetKitMediaType(call.mediaType), peerInfo,
                flow.value,
            )

            KinCall.isOneToOneCallOn = false
            flow.value =
                CallConnectionState.Disconnected(myId, peerInfo, "", reason = disconnectReason)
            // After removal, getStateFlow returns null for this sid and makeCall no longer counts
            // it, but collectors already holding the flow still receive the Disconnected value.
            stateFlows.remove(call.instanceId)
            cancelCallNotification(call.instanceId)
        }

        @MainThread
        override fun onPeerVideoPaused(
            call: PlanetKitCall,
            reason: PlanetKitVideoPauseReason,
        ) {
            // The paused flag is kept only on Connected; a pause that arrives in any other state
            // is not recorded.
            super.onPeerVideoPaused(call, reason)

            (flow.value as? CallConnectionState.Connected)?.let {
                flow.value = it.copy(isPeerVideoPaused = true)
            }
        }

        @MainThread
        override fun onPeerVideoResumed(call: PlanetKitCall) {
            // Mirrors onPeerVideoPaused: it clears the flag only while Connected.
            super.onPeerVideoResumed(call)

            (flow.value as? CallConnectionState.Connected)?.let {
                flow.value = it.copy(isPeerVideoPaused = false)
            }
        }

        private fun cancelCallNotification(sid: Int) {
            Logger.d("KinCall", "CallConnectionManager#cancelCallNotification")

            // Removes whatever notification this sid had, whether incoming, ringing or ongoing.
            CallNotificationService.stopNotify(context, sid)
        }

        /**
         * Runs on the listener's main scope after connect. It stops quietly if the sid has no
         * flow, the flow is no longer Connected, or the kit has already dropped the call.
         */
        internal suspend fun fetchCounselingTimeoutMillis(sid: Int) {
            Logger.d("KinCall", "CallConnectionManager#fetchCounselingTimeoutMillis")

            // Checked again here because the call may have disconnected between the launch and
            // this coroutine running.
            val stateFlow = stateFlows[sid] ?: return
            val state = (stateFlow.value as? CallConnectionState.Connected) ?: return
            PlanetKit.getCall(sid) ?: return

            try {
                // A null result from the repository leaves the Connected state from onConnected
                // unchanged.
                val result =
                    repository.getCallScreenData(state.peerInfo.counselingId) ?: return
                // The counseling's endedAt value is stored as counselingTimeoutMillis, and
                // isClassTypeCase turns the counseling type into the isCaseType flag.
                val expiredAt = result.counseling.endedAt
                val productName = result.counseling.productName
                val isClassTypeCase = isClassTypeCase(result.counseling.type)

                // Replaces the Connected state as a whole, so the connected time restarts now,
                // while a video pause seen earlier is kept. A failed fetch is swallowed and keeps
                // the previous state.
                flow.value = CallConnectionState.Connected(
                    myId = myId,
                    peerInfo = peerInfo,
                    productName = productName,
                    counselingTimeoutMillis = expiredAt,
                    isPeerVideoPaused = (flow.value as? CallConnectionState.Connected)?.isPeerVideoPaused
                        ?: false,
                    isCaseType = isClassTypeCase,
                )
            } catch (e: Exception) {
            }
        }

        /**
         * The activity is started only when IncomingCallActivity allows it, but the incoming-call
         * notification is posted either way.
         */
        private fun showIncomingCall(sid: Int, peerName: String) {
            Logger.d("KinCall", "CallConnectionManager#showIncomingCall")

            if (IncomingCallActivity.isAllowActivityStart()) {
                IncomingCallActivity.start(context, sid)
            }
            CallNotificationService.notifyIncomingCall(context, sid, peerName)
        }

        /**
         * Posts the ongoing notification first, then launches the fetch so the connect callback
         * returns at once.
         */
        private fun showOngoingCall(sid: Int, peerName: String) {
            Logger.d("KinCall", "CallConnectionManager#showOngoingCall")

            CallNotificationService.notifyOngoingCall(context, sid, peerName)

            scope.launch {
                fetchCounselingTimeoutMillis(sid)
            }
        }

        /**
         * Opens CallActivity for the sid before posting the ringing notification.
         */
        private fun showRinging(sid: Int, peerName: String) {
            Logger.d("KinCall", "CallConnectionManager#showRinging")

            CallActivity.start(context, sid)
            CallNotificationService.notifyRinging(context, sid, peerName)
        }
    }

    /**
     * Bridges makeCall's suspension to the kit's callbacks. The continuation is resumed normally
     * on wait-connected, or with DisconnectedWithoutConnect if the call drops before it ever
     * reached Connected.
     */
    inner class MakeCallStateListener(
        context: Context,
        myId: String,
        private val peerInfo: CallUserInfo,
        private val flow: MutableStateFlow<CallConnectionState>,
        private val makeCallContinuation: Continuation<Unit>,
    ) : CustomStateListener(context, myId, peerInfo, flow) {

        override fun onDisconnected(call: PlanetKitCall, reason: DisconnectReason2) {
            val mediaType = ConnectionType.fromPlanetKitMediaType(call.mediaType)
            // Read before super.onDisconnected, which replaces the state with Disconnected. For
            // example, a call refused while WaitConnected fails here, but one that drops after
            // Connected does not.
            if (flow.value !is CallConnectionState.Connected) {
                val exception = DisconnectedWithoutConnect(
                    reason.reason.toDisconnectReason(mediaType, peerInfo, flow.value)
                )
                // If onWaitConnected already resumed the continuation, resuming it again throws
                // IllegalStateException, which is swallowed. The finally block still runs the
                // normal disconnect handling and map removal.
                try {
                    makeCallContinuation.resumeWithException(exception)
                } catch (e: Exception) {
                } finally {
                    super.onDisconnected(call, reason)
                }
                return
            }
            super.onDisconnected(call, reason)
        }

        override fun onWaitConnected(call: PlanetKitCall) {
            // super runs first, so the flow already holds WaitConnected when makeCall returns to
            // its caller.
            super.onWaitConnected(call)

            makeCallContinuation.resume(Unit)
        }
    }

    /**
     * Requests the media type's required permissions and reports the result through exactly one of
     * the two callbacks.
     */
    private fun requestPermissions(
        mediaType: CallMediaType,
        onGranted: (RequestPermissionResult.Granted) -> Unit,
        onDenied: (RequestPermissionResult.Denied) -> Unit,
    ) {
        // For example, a VOICE request on API 31 or later asks for VOICE's required permissions
        // plus BLUETOOTH_CONNECT; below API 31 it asks only for the former.
        val permissions = buildList<String> {
            addAll(mediaType.requiredPermissions)

            // Android 12 부터는 블루투스 연결 권한을 함께 요청한다.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }

        PermissionRequest.requestPermissions(
            context = context,
            permissions = permissions.toTypedArray()
        ) { result ->
            when (result) {
                is RequestPermissionResult.Granted -> onGranted(result)
                is RequestPermissionResult.Denied -> {
                    onDenied(result)
                }
            }
        }
    }

    /**
     * Acts only on a sid whose flow is WaitConnected. An unknown sid has a null flow and a null
     * state, so it also returns normally without doing anything.
     */
    override suspend fun acceptCall(context: Context, sid: Int): Unit = suspendCoroutine { continuation ->
        val call = PlanetKit.getCall(sid)
        val flow = stateFlows[sid]
        val state = flow?.value
        // Because the state check comes before the call check, a non-null state here proves flow
        // is non-null, which makes the flow!! inside onGranted hold.
        if (state !is CallConnectionState.WaitConnected) {
            // 수신 대기 중인 콜이 아니면 아무 것도 안 함.
            continuation.resume(Unit)
            return@suspendCoroutine
        } else if (call == null) {
            // 콜 세션이 없다면 에러 발생
            continuation.resumeWithException(InvalidSessionException())
            return@suspendCoroutine
        }

        // The media type comes from the call itself, so a video call asks for video permissions.
        // Once granted, the call is accepted with a fresh listener on the existing flow, so state
        // keeps flowing to the same collectors.
        requestPermissions(
            mediaType = call.mediaType.toCallMediaType(),
            onGranted = {
                call.acceptCall(
                    CustomStateListener(context, state.myId, state.peerInfo, flow!!),
                    false,
                )
                CallActivity.start(context, sid)

                continuation.resume(Unit)
            },
            onDenied = { result ->
                Logger.d("KinCall", "permission denied on acceptCall")
                continuation.resumeWithException(
                    PermissionDenied(
                        CallDirection.CALL_INCOMING, result.deniedPermissions
                    )
                )
            },
        )
    }

    /**
     * Does nothing for a sid that PlanetKit no longer knows.
     */
    override suspend fun declineCall(sid: Int) {
        val call = PlanetKit.getCall(sid)
        if (call != null) {
            Logger.d("KinCall", "CallConnectionManager#declineCall")

            call.reject()
        }
    }

    /**
     * Returns null for a sid that never started or has already disconnected.
     */
    override fun getStateFlow(sid: Int): StateFlow<CallConnectionState>? = stateFlows[sid]

    @SuppressLint("MissingPermission")
    override suspend fun makeCall(
        context: Context,
        myInfo: CallUserInfo,
        peerInfo: CallUserInfo,
        mediaType: CallMediaType,
    ): Unit = suspendCoroutine { continuation ->
        Logger.d(
            "KinCall",
            "CallConnectionManager#makeCall\n- myId: ${myInfo.id}\n- peerId: ${peerInfo.id}\n- mediaType: ${mediaType}"
        )

        // Blocks a new call while any stored flow's current state reports isFinished false; this
        // check runs before any permission request.
        if (stateFlows.any { it.value.value.isFinished.not() }) {
            Logger.d("KinCall", "previous call connection not finished")
            continuation.resumeWithException(AlreadyOnPhone())
            return@suspendCoroutine
        }

        // Everything below runs only after permissions are granted, so the continuation stays
        // suspended through the permission prompt.
        requestPermissions(
            mediaType = mediaType,
            onGranted = {
                val param = PlanetKitCallParam.Builder()
                    .setMyServiceId(SERVICE_ID)
                    .setPeerServiceId(SERVICE_ID)
                    .setMyId(myInfo.id)
                    .setPeerId(peerInfo.id)
                    .setApiKey(slaKey)
                    .setHoldToneUri(holdUri)
                    .setRingbackToneUri(ringBackUri)
                    .setEndToneUri(endUri)
                    .setAppServerData(myInfo.toPlanetKitParam())
                    .setMediaType(mediaType.toPlanetKitMediaType())
                    .build()

                val flow = MutableStateFlow<CallConnectionState>(
                    CallConnectionState.Idle(
                        myId = myInfo.id,
                        peerInfo = peerInfo,
                        ""
                    )
                )
                val result = PlanetKit.makeCall(
                    param,
                    MakeCallStateListener(context, myInfo.id, peerInfo, flow, continuation)
                )
                result.call?.let {
                    // The flow is stored only when the kit returns a call; otherwise makeCall
                    // fails with the kit's fail reason, and no entry is left behind.
                    stateFlows[it.instanceId] = flow
                } ?: continuation.resumeWithException(
                    IllegalStateException("makeCall failed: ${result.reason}")
                )

            },
            onDenied = { result ->
                Logger.d("KinCall", "permission denied on makeCall")
                continuation.resumeWithException(
                    PermissionDenied(
                        CallDirection.CALL_OUTGOING,
                        result.deniedPermissions,
                    )
                )
            },
        )
    }

    /**
     * Returns right after posting its work, so neither a failed verification nor a permission
     * refusal reaches the caller. Results show up only through getStateFlow and
     * KinCall.isOneToOneCallOn.
     */
    override suspend fun verifyCall(
        myId: String,
        messageData: String,
        peerInfo: CallUserInfo,
        counselingTimeoutMillis: Long,
        productName: String,
    ) {
        Logger.d(
            "KinCall",
            "CallConnectionManager#verifyCall\n- myId: ${myId}\n- peerId: ${peerInfo.id}\n- messageData: ${messageData}\n- counselingTimeoutMillis: ${counselingTimeoutMillis}\n- productName: ${productName}"
        )

        // Incoming calls carry messageData as the CC param and use the ring tone and the end tone.
        val param = PlanetKitVerifyCallParam.Builder()
            .setMyServiceId(SERVICE_ID)
            .setMyId(myId)
            .setRingToneUri(ringUri)
            .setEndToneUri(endUri)
            .setCCParam(PlanetKitCCParam(messageData))
            .build()
        Logger.d("KinCall", "CallConnectionManager#verifyCall :: param $param")
        // Created before posting so that the listener and the map entry share the same flow
        // instance.
        val flow = MutableStateFlow<CallConnectionState>(
            CallConnectionState.Idle(
                myId = myId,
                peerInfo = peerInfo,
                ""
            )
        )
        Logger.d("KinCall", "CallConnectionManager#verifyCall :: flow ")
        // Posts to the main looper, so the permission request and the kit's verifyCall run on the
        // main thread whatever thread called verifyCall.
        android.os.Handler(context.mainLooper).post {
            Logger.d("KinCall", "CallConnectionManager#verifyCall :: Handler ")
            // Always asks for voice permissions, whatever media type the incoming call turns out
            // to have.
            requestPermissions(
                mediaType = CallMediaType.VOICE,
                onGranted = {
                    val result =
                        PlanetKit.verifyCall(
                            param,
                            CustomStateListener(context, myId, peerInfo, flow)
                        )
                    Logger.d("KinCall", "CallConnectionManager#verifyCall :: result ${result.call} :: ${result.reason}")
                    result.call?.let {
                        // The entry and the flag are set only when the kit returned a call.
                        stateFlows[it.instanceId] = flow
                        KinCall.isOneToOneCallOn = true
                    }
                    if (result.reason == PlanetKitStartFailReason.KIT_NO_PERMISSION_READ_PHONE_STATE) {
                        Toast.makeText(context, "통화 권한이 없습니다.", Toast.LENGTH_SHORT)
                            .show()
                    }
                },
                onDenied = {
                    KinCall.isOneToOneCallOn = false
                },
            )
        }

    }
}
