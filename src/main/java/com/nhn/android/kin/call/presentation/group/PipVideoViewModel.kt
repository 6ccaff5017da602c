/*
 * Watches the group class connection state for one sid and turns it into the two users shown in
 * the picture-in-picture video, plus an error text. The init block starts collecting in
 * viewModelScope as soon as the model is built and writes into three private state flows. The
 * public properties expose those flows to the UI as LiveData.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.nhn.android.kin.call.domain.gateway.GroupClassConnectionManager
import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class PipVideoViewModel(
    private val sid: Int,
    private val viewMode: ViewMode,
    private val connectionManager: GroupClassConnectionManager
) : ViewModel() {
    private val _fullScreenUser = MutableStateFlow<GroupClassUserInfo?>(null)
    private val _smallScreenUser = MutableStateFlow<GroupClassUserInfo?>(null)
    /**
     * Holds the last failure text. A later Connected state does not reset it, so it keeps its
     * value until another error state replaces it.
     */
    private val _error: MutableStateFlow<String?> = MutableStateFlow(null)
    init {
        viewModelScope.launch {
            try {
                // If getStateFlow returns null, the safe call skips collection, so no user and no
                // error is ever emitted. Collection runs until the flow ends, throws, or the scope
                // is cancelled.
                connectionManager.getStateFlow(sid)?.collect { connection ->
                    when (connection) {
                        is GroupClassConnectionState.Connected -> {
                            // Each role is the last matching member in the iteration order of
                            // members.values. One member may fill several roles, and any of the
                            // three may be null.
                            val screenShareMember =
                                connection.members.values.lastOrNull { it.isScreenSharedEnabled }
                            val counselor =
                                connection.members.values.lastOrNull { it.isCounselor }
                            val me =
                                connection.members.values.lastOrNull { it.isMe }
                            // Both branches apply the same rules. A screen sharer takes the full
                            // screen, else the counselor, else me, and me goes small unless
                            // already full. Example: counselor A, me B and no sharer give full A,
                            // small B. If B is also the counselor, the result is full B, small
                            // null.
                            when(viewMode) {
                                ViewMode.EXTENDED -> {
                                    if (screenShareMember == null) {
                                        if (counselor == null) {
                                            _fullScreenUser.value = me
                                            _smallScreenUser.value = null
                                        } else {
                                            _fullScreenUser.value = counselor
                                            // This compares with ==, so it follows
                                            // GroupClassUserInfo's equals. A match keeps the same
                                            // user from showing in both views.
                                            if (counselor == me) {
                                                _smallScreenUser.value = null
                                            } else {
                                                _smallScreenUser.value = me
                                            }
                                        }
                                    } else {
                                        _fullScreenUser.value = screenShareMember
                                        if (screenShareMember == me) {
                                            _smallScreenUser.value = null
                                        } else {
                                            _smallScreenUser.value = me
                                        }
                                    }
                                }
                                else -> {
                                    if (screenShareMember == null) {
                                        if (counselor == null) {
                                            _fullScreenUser.value = me
                                            _smallScreenUser.value = null
                                        } else {
                                            _fullScreenUser.value = counselor
                                            if (counselor == me) {
                                                _smallScreenUser.value = null
                                            } else {
                                                _smallScreenUser.value = me
                                            }
                                        }
                                    } else {
                                        _fullScreenUser.value = screenShareMember
                                        if (screenShareMember == me) {
                                            _smallScreenUser.value = null
                                        } else {
                                            _smallScreenUser.value = me
                                        }
                                    }
                                }
                            }
                        }
                        is GroupClassConnectionState.Error -> {
                            // Error states only set _error, and the user flows keep their last
                            // values.
                            _error.value = "Error"
                        }
                        is GroupClassConnectionState.CallDenied -> {
                            _error.value = "CallDenied"
                        }
                        is GroupClassConnectionState.Permission -> {
                            _error.value = "Permission"
                        }
                        else -> {
                            _error.value = connection.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from the flow ends collection for good, and its toString becomes
                // the error text.
                _error.value = e.toString()
            }
        }
    }

    /**
     * Each read of these getters calls asLiveData again and returns a new LiveData over the same
     * flow.
     */
    val error get() = _error.asLiveData()
    val fullscreenUser get() = _fullScreenUser.asLiveData()
    val smallScreenUser get() = _smallScreenUser.asLiveData()
}
