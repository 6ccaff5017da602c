/*
 * Backs an incoming-call screen for the single call identified by sid. It exposes that call's
 * connection state as LiveData and forwards accept or decline to CallConnectionManager. Both
 * actions run in viewModelScope with the manager call moved to Dispatchers.Default. They share
 * currentJob, so a second action is ignored while one is still running.
 */
package com.nhn.android.kin.call.presentation.onetoone

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.linecorp.planetkit.PlanetKit
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.domain.gateway.CallConnectionManager
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.toCallMediaType
import com.nhn.android.kin.call.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class IncomingCallViewModel(
    private val sid: Int,
    private val connectionManager: CallConnectionManager,
): ViewModel() {
    private var currentJob: Job? = null
    /**
     * If the manager has no flow for sid, a new flow starting at Disconnected.empty() is used, so
     * observers get a disconnected state rather than nothing; nothing here ever updates that
     * fallback.
     */
    private val _states = connectionManager.getStateFlow(sid) ?: MutableStateFlow(CallConnectionState.Disconnected.empty())
    val states: LiveData<CallConnectionState> = _states.asLiveData()

    /**
     * False when no job was started or the last one finished or was cancelled, which lets a new
     * action start.
     */
    private val hasJob: Boolean get() = currentJob?.isActive == true

    /**
     * Read once on first access, so later changes are not seen. UNKNOWN when PlanetKit.getCall(sid) is
     * null.
     */
    val mediaType: CallMediaType by lazy {
        PlanetKit.getCall(sid)?.mediaType?.toCallMediaType() ?: CallMediaType.UNKNOWN
    }

    fun acceptCall(activity: Activity) {
        if (hasJob) {
            return
        }
        Logger.d("KinCall", "IncomingCallActivity#acceptCall")
        currentJob = viewModelScope.launch {
            try {
                withContext(Dispatchers.Default) {
                    connectionManager.acceptCall(activity, sid)
                }
            } catch (e: Exception) {
                // Exceptions from acceptCall go to the configured error handler on Main with the
                // activity; with no handler set, the exception is dropped.
                withContext(Dispatchers.Main) {
                    KinCall.configurations.errorHandler?.handleException(activity, e)
                }
            }
        }
    }

    fun declineCall() {
        // Shares currentJob with acceptCall, so a decline is ignored while an accept is running,
        // and the other way round.
        if (hasJob) {
            return
        }
        currentJob = viewModelScope.launch {
            Logger.d("KinCall", "IncomingCallActivity#declineCall")
            withContext(Dispatchers.Default) {
                connectionManager.declineCall(sid)
            }
        }
    }

    /**
     * Asks PlanetKit directly instead of reading the state flow.
     */
    fun isValid(): Boolean = PlanetKit.getCall(sid) != null

}
