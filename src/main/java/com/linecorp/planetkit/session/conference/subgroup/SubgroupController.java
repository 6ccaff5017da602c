package com.linecorp.planetkit.session.conference.subgroup;

import com.linecorp.planetkit.PlanetKitRequestCallback;
import com.linecorp.planetkit.session.PlanetKitUser;

import annotations.Range2;
import annotations.NonNull2;
import annotations.Nullable2;

import java.util.List;

/**
 * Most requests take a nullable subgroup name, userInfo and callback. unsubscribeSubgroup and
 * updateSubgroup instead require a name and a callback of their own type.
 */
public interface SubgroupController {
    @NonNull2
    List<ConferenceSubgroup> getSubgroups();

    @NonNull2
    ConferenceSubgroup getSubgroupUsers();

    @NonNull2
    ConferenceSubgroup getSubgroupMedia();

    @NonNull2
    ConferenceSubgroup getMainSubgroup();

    @NonNull2
    ConferenceSubgroup getAudioSubgroup();

    @NonNull2
    ConferenceSubgroup getVideoSubgroup();

    /**
     * Unlike the fixed getters above, this may return null, so check the result before use.
     */
    @Nullable2
    ConferenceSubgroup getSubgroupByName(@NonNull2 String name);

    @Deprecated
    boolean joinSubgroup(
        @Nullable2 String subgroup,
        @Nullable2 Object userInfo,
        @Nullable2 PlanetKitRequestCallback callback
    );

    /**
     * priority is bounded to 0..110 inclusive here. setUserPriority carries no such annotation on
     * its priority.
     */
    boolean subscribeUser(
        @NonNull2 PlanetKitUser user,
        @Nullable2 String subgroup,
        @Range2(from = 0, to = 110) int priority,
        @Nullable2 Object userInfo,
        @Nullable2 PlanetKitRequestCallback callback
    );

    boolean subscribeSubgroup(
        @Nullable2 String subgroup,
        @Nullable2 Object userInfo,
        @Nullable2 PlanetKitRequestCallback callback
    );

    boolean setUserPriority(
        @NonNull2 PlanetKitUser user,
        int priority,
        @Nullable2 Object userInfo,
        @Nullable2 PlanetKitRequestCallback callback
    );

    /**
     * Reports through SubscribeCallback, which hands back the subgroup on success, instead of a
     * PlanetKitRequestCallback.
     */
    boolean updateSubgroup(
        @NonNull2 String subgroup,
        @NonNull2 PlanetKitSubgroupPeerUpdateType updateType,
        @NonNull2 boolean enableAudio,
        @NonNull2 boolean enableVideo,
        @NonNull2 SubscribeCallback callback
    );

    boolean notifySubgroup(
        @Nullable2 String subgroup,
        @Nullable2 Object userInfo,
        @Nullable2 PlanetKitRequestCallback callback
    );

    /**
     * Name and callback are both required, unlike leaveSubgroup, where each may be null.
     */
    boolean unsubscribeSubgroup(
        @NonNull2 String subgroup,
        @NonNull2 UnsubscribeCallback callback
    );

    boolean unsubscribeAll(@Nullable2 Object userInfo, @Nullable2 PlanetKitRequestCallback callback);

    boolean leaveSubgroup(
        @Nullable2 String subgroup,
        @Nullable2 Object userInfo,
        @Nullable2 PlanetKitRequestCallback callback
    );

    boolean setSubgroupPaused(
        @Nullable2 String subgroup,
        boolean paused,
        @Nullable2 Object userInfo,
        @Nullable2 PlanetKitRequestCallback callback
    );

    /**
     * Takes a list of names in one request; the list itself must be non-null.
     */
    boolean subscribeSubgroups(
        @NonNull2 List<String> subgroups,
        @Nullable2 Object userInfo,
        @Nullable2 PlanetKitRequestCallback callback
    );
}
