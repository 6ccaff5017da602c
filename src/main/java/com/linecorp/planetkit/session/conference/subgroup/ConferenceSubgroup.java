package com.linecorp.planetkit.session.conference.subgroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.planetkit.session.PlanetKitUser;
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType;

import androidx.annotation.IntRange;

import java.util.List;

/**
 * Nullable boxed results (Integer, Boolean) let null stand apart from every real value, including
 * false and 0.
 */
public interface ConferenceSubgroup {
    boolean isActive();

    @Nullable
    Integer getSubgroupId();

    @NonNull
    List<PlanetKitConferencePeer> getPeers();

    boolean isReady();

    boolean isVisible();

    int getSubscriberCount();

    @Nullable
    PlanetKitConferencePeer findPeer(@NonNull PlanetKitUser user);

    int getPeerIndex(@NonNull PlanetKitUser user);

    boolean isConnected();

    @Nullable
    Boolean unsupportedReceiveDataSession(int peerId);

    @Nullable
    datasession.ReceiveDataSession getReceiveDataSession(int peerId);

    @Nullable
    datasession.SendDataSession getSendDataSession(int peerId);

    @Nullable
    String getName();

    boolean isLocal();

    @Nullable
    PlanetKitSubgroupPeerUpdateType getUpdateType();

    void makeReceiveDataSession(@IntRange(from = 100L, to = 1000L) int receiveDataSessionId, @NonNull datasession.ReceiveDataListener receiveDataListener);

    void makeSendDataSession(@IntRange(from = 100L, to = 1000L) int sendDataSessionId, @NonNull PlanetKitDataSessionType dataSessionType, @NonNull datasession.SendDataListener sendDataListener);

    @Nullable
    Boolean getAudioEnabled();

    @Nullable
    Boolean getVideoEnabled();

    @Nullable
    Boolean getScreenShared();

    @Nullable
    Boolean isSubscribed();
}
