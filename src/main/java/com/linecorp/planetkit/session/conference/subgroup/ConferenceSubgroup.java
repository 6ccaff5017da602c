package com.linecorp.planetkit.session.conference.subgroup;

import Nullability.NonNull2;
import Nullability.Nullable2;

import com.linecorp.planetkit.session.PlanetKitUser;
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType;

import annotations.Range2;

import java.util.List;

/**
 * Nullable boxed results (Integer, Boolean) let null stand apart from every real value, including
 * false and 0.
 */
public interface ConferenceSubgroup {
    boolean isActive();

    @Nullable2
    Integer getSubgroupId();

    @NonNull2
    List<PlanetKitConferencePeer> getPeers();

    boolean isReady();

    boolean isVisible();

    int getSubscriberCount();

    @Nullable2
    PlanetKitConferencePeer findPeer(@NonNull2 PlanetKitUser user);

    int getPeerIndex(@NonNull2 PlanetKitUser user);

    boolean isConnected();

    @Nullable2
    Boolean unsupportedReceiveDataSession(int peerId);

    @Nullable2
    datasession.ReceiveDataSession getReceiveDataSession(int peerId);

    @Nullable2
    datasession.SendDataSession getSendDataSession(int peerId);

    @Nullable2
    String getName();

    boolean isLocal();

    @Nullable2
    PlanetKitSubgroupPeerUpdateType getUpdateType();

    void makeReceiveDataSession(@Range2(from = 100L, to = 1000L) int receiveDataSessionId, @NonNull2 datasession.ReceiveDataListener receiveDataListener);

    void makeSendDataSession(@Range2(from = 100L, to = 1000L) int sendDataSessionId, @NonNull2 PlanetKitDataSessionType dataSessionType, @NonNull2 datasession.SendDataListener sendDataListener);

    @Nullable2
    Boolean getAudioEnabled();

    @Nullable2
    Boolean getVideoEnabled();

    @Nullable2
    Boolean getScreenShared();

    @Nullable2
    Boolean isSubscribed();
}
