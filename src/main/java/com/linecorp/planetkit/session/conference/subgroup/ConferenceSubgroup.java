/*
 * Read and act on one conference subgroup. Boolean queries report its state, and peers can be
 * listed or looked up by user. Per-peer send and receive data sessions are fetched by peer id. New
 * data sessions are created with ids annotated to lie between 100 and 1000. Several getters return
 * boxed Integer or Boolean values marked nullable, so callers must handle null as well as true and
 * false.
 */
package com.linecorp.planetkit.session.conference.subgroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.planetkit.session.PlanetKitUser;
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType;
import com.linecorp.planetkit.session.data.PlanetKitReceiveDataSession;
import com.linecorp.planetkit.session.data.PlanetKitSendDataSession;
import com.linecorp.planetkit.session.data.ReceiveDataSessionListener;
import com.linecorp.planetkit.session.data.SendDataSessionListener;

import androidx.annotation.IntRange;

import java.util.List;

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

    /**
     * The result is a nullable Boolean, so a null check is needed before unboxing.
     */
    @Nullable
    Boolean unsupportedReceiveDataSession(int peerId);

    @Nullable
    PlanetKitReceiveDataSession getReceiveDataSession(int peerId);

    @Nullable
    PlanetKitSendDataSession getSendDataSession(int peerId);

    @Nullable
    String getName();

    boolean isLocal();

    @Nullable
    PlanetKitSubgroupPeerUpdateType getUpdateType();

    /**
     * The id range from 100 to 1000 inclusive comes from an androidx IntRange annotation, which
     * lint checks but which is not enforced at run time.
     */
    void makeReceiveDataSession(@IntRange(from = 100L, to = 1000L) int receiveDataSessionId, @NonNull ReceiveDataSessionListener receiveDataListener);

    /**
     * Same id range as for receive sessions; the data session type and listener are both required.
     */
    void makeSendDataSession(@IntRange(from = 100L, to = 1000L) int sendDataSessionId, @NonNull PlanetKitDataSessionType dataSessionType, @NonNull SendDataSessionListener sendDataListener);

    /**
     * Like the other boxed flags below, the result must be null-checked before it is unboxed to a
     * primitive.
     */
    @Nullable
    Boolean getAudioEnabled();

    @Nullable
    Boolean getVideoEnabled();

    @Nullable
    Boolean getScreenShared();

    @Nullable
    Boolean isSubscribed();
}
