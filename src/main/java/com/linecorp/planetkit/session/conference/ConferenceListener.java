/*
 * Receives conference events. Every implementer must handle joining, leaving, member updates and
 * errors. The peer-level events (screen sharing, video pause and resume, mute, shared contents,
 * hold, app control messages, short data and incoming data sessions) have default bodies that only
 * write a verbose line through PlanetKitLogger. An implementer can therefore override just the
 * peer events it needs, and the rest show up only in logs.
 */
package com.linecorp.planetkit.session.conference;

import androidx.annotation.Keep;

import com.linecorp.planetkit.PlanetKitException;
import com.linecorp.planetkit.PlanetKitLogger;
import com.linecorp.planetkit.PlanetKitVideoPauseReason;
import com.linecorp.planetkit.session.PlanetKitDisconnectReason;
import com.linecorp.planetkit.session.PlanetKitShortData;
import com.linecorp.planetkit.session.PlanetKitUser;
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public interface ConferenceListener {
    void onJoined(@NonNull PlanetKitConference conference);
    /**
     * Leaving comes with a PlanetKitDisconnectReason, so a handler learns why the conference ended
     * without querying the conference object.
     */
    void onLeft(@NonNull PlanetKitConference conference, @NonNull PlanetKitDisconnectReason reason);
    /**
     * Abstract, so every implementer must handle member changes, which arrive together in a single
     * PlanetKitConferenceMemberUpdateParam.
     */
    void onUpdated(@NonNull PlanetKitConference conference, @NonNull PlanetKitConferenceMemberUpdateParam updatedList);
    /**
     * Errors arrive without the conference object, so a listener shared by several conferences
     * cannot tell from the arguments which one failed.
     */
    void onError(@NonNull PlanetKitException error);
    /**
     * Each default below logs with the tag ConferenceListener and the listener itself as context,
     * then returns without any other effect.
     */
    default void onPeerScreenSharingStarted(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser peer) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerScreenSharingStarted from user " + peer);
    }
    /**
     * The stop reason arrives as a raw int and is logged unchanged, with no mapping to a named
     * value.
     */
    default void onPeerScreenSharingStopped(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser peer, int stopReason) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerScreenSharingStopped from user " + peer + ", reason " + stopReason);
    }
    default void onPeerVideoResumed(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser peer) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerVideoResumed from user " + peer);
    }
    default void onPeerVideoPaused(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser peer, @NonNull PlanetKitVideoPauseReason videoPauseReason) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerVideoPaused from user " + peer + " with reason " + videoPauseReason);
    }
    /**
     * The default only logs the request, so nothing happens in response to it unless an
     * implementer overrides this method.
     */
    default void onPeerMyMuteRequested(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser peer,
                                             boolean muteRequested) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerMyMuteRequested from user " + peer + " requested " + muteRequested);
    }

    /**
     * The default's log text says onPeerMicStatusReceived rather than this method's name, so log
     * searches for this event need that string.
     */
    default void onPeerMuteUpdated(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser peer,
                                         boolean isMuted) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerMicStatusReceived from user " + peer + " change his mute status to isMuted " + isMuted);
    }
    default void onPeerSharedContentsSet(@NonNull PlanetKitConference conference,
                                               @NonNull PlanetKitUser peer,
                                               @NonNull byte[] sharedContents,
                                               long elapsedTimeAfterSetMs) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerSharedContentsSet peer " + peer + " data " + sharedContents + " elapsedTimeAfterSetMs " + elapsedTimeAfterSetMs);
    }
    default void onPeerSharedContentsUnset(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser peer) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerSharedContentsUnset peer " + peer);
    }
    /**
     * customReason may be null; string concatenation then writes the text null into the log line.
     */
    default void onPeerHeld(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser user,
                                     @Nullable String customReason) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerHeld user: " + user + ", reason: " + customReason);
    }
    default void onPeerUnheld(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser user) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerUnheld user: " + user);
    }
    /**
     * Only the payload length is logged, never the bytes themselves.
     */
    default void onAppControlMessageReceived(@NonNull PlanetKitConference conference, @NonNull byte[] data) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onAppControlMessageReceived: dataSize=" + data.length);
    }
    /**
     * This has the same arguments as onPeerSharedContentsSet but is a separate callback, so a
     * handler can treat exclusive contents apart from ordinary shared contents.
     */
    default void onPeerExclusivelySharedContentsSet(@NonNull PlanetKitConference conference,
                                                          @NonNull PlanetKitUser peer,
                                                          @NonNull byte[] sharedContents, long elapsedTimeAfterSetMs) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerExclusivelySharedContentsSet peer " + peer + " data " + sharedContents + " elapsedTimeAfterSetMs " + elapsedTimeAfterSetMs);
    }

    default void onPeerExclusivelySharedContentsUnset(@NonNull PlanetKitConference conference, @NonNull PlanetKitUser peer) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onPeerExclusivelySharedContentsUnset peer " + peer);
    }
    default void onShortDataReceived(@NonNull PlanetKitConference conference,
                                           @NonNull PlanetKitUser sender,
                                           @NonNull PlanetKitShortData shortData) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onShortDataReceived: sender=" + sender + " ,shortData=" +shortData);
    }
    /**
     * Because the default only logs, an incoming data session gets no handling unless this method
     * is overridden.
     */
    default void onDataSessionIncoming(@NonNull PlanetKitConference conference, int streamId,
                                       @NonNull PlanetKitDataSessionType type) {
        PlanetKitLogger.verbose("ConferenceListener", this, "onDataSessionIncoming streamId: " + streamId + " ,type " + type);
    }
}
