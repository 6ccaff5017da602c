package com.nhn.android.kin.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.linecorp.planetkit.PlanetKit
import com.nhn.android.kin.call.domain.model.toCallMediaType
import com.nhn.android.kin.call.presentation.group.ChatViewModel
import com.nhn.android.kin.call.presentation.onetoone.IncomingCallViewModel
import com.nhn.android.kin.call.presentation.onetoone.VideoCallViewModel
import com.nhn.android.kin.call.presentation.onetoone.VoiceCallViewModel

/**
 * Builds the view models of one call session (sid): the incoming-call model on KinCall's call
 * connection manager, a group class's chat model on its chat repository, otherwise the call
 * screen's model, video or voice by the call's media type.
 */
internal class SessionViewModelFactory(private val sid: Int) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = when {
            modelClass.isAssignableFrom(IncomingCallViewModel::class.java) ->
                IncomingCallViewModel(sid, KinCall.callConnectionManager)
            modelClass.isAssignableFrom(ChatViewModel::class.java) ->
                ChatViewModel(sid, KinCall.chatRepository, KinCall.configurations.authSource)
            PlanetKit.getCall(sid)?.mediaType?.toCallMediaType()?.isVideo == true -> VideoCallViewModel(sid)
            else -> VoiceCallViewModel(sid)
        }
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
