/*
 * Maps a native-backed class to the factory that creates and destroys its native counterpart, and
 * NativeCallDispatcher consults it on every create and delete. Each call builds a new factory
 * instance. A class with no match yields null, which the dispatcher turns into a zero handle on
 * create or a no-op on delete.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.audio.AudioSink
import com.linecorp.planetkit.audio.AudioSource
import com.linecorp.planetkit.audio.DefaultMicAudioSource
import com.linecorp.planetkit.audio.DefaultSpeakerAudioSink
import com.linecorp.planetkit.audio.PlanetKitSendVoiceProcessor
import com.linecorp.planetkit.internal.session.call.InternalCall
import com.linecorp.planetkit.internal.session.conference.InternalConference
import com.linecorp.planetkit.internal.session.conference.InternalMyStatus
import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.internal.session.conference.subgroup.InternalSubgroup
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

/**
 * Implementing the function type lets callers invoke the object directly, as in factories(aClass).
 */
internal object FactoryResolver : (Class<out NativeInstanceProvider>) -> NativeCallDispatcher.NativeObjectFactory? {
    override fun invoke(type: Class<out NativeInstanceProvider>): NativeCallDispatcher.NativeObjectFactory? {
        return when {
            type == InternalCall::class.java -> CallNativeFactory()
            type == InternalConference::class.java -> ConferenceNativeFactory()
            type == VideoStream::class.java -> VideoStreamAdapter()
            type == VideoRenderManager::class.java -> VideoRenderManagerHandleAdapter()
            type == VideoFrameListener::class.java -> VideoFrameListenerNativeHandleFactory()
            type == FilterHandle::class.java -> BlurFilterNativeFactory()
            type == InternalSendDataSession::class.java -> DataSessionFactory()
            type == InternalReceiveDataSession::class.java -> DataSessionFactory2()
            type == PlanetKitSendVoiceProcessor::class.java -> SendVoiceProcessorFactory()
            type == DefaultMicAudioSource::class.java -> MicAudioSourceNativeHandleFactory()
            // Branches are tested top to bottom, and DefaultMicAudioSource is matched exactly just
            // above, so that class never reaches this subtype test; any other AudioSource lands
            // here.
            AudioSource::class.java.isAssignableFrom(type) -> AudioSourceNativeFactory()
            type == DefaultSpeakerAudioSink::class.java -> SpeakerSinkFactory()
            // The same order rule applies: DefaultSpeakerAudioSink is matched exactly above, and
            // other AudioSink subtypes fall to this branch.
            AudioSink::class.java.isAssignableFrom(type) -> AudioSinkAdapter()
            type == PlanetKitConferencePeer::class.java -> ConferencePeerHandleAdapter()
            type == InternalSubgroup::class.java -> SubgroupNativeHandleFactory()
            type == InternalPeerControl::class.java -> PeerControlNativeBridge()
            type == InternalMyStatus::class.java -> MyStatusNativeFactory()
            else -> null
        }
    }
}
