/*
 * Manages a conference's subgroups. It exposes the full list, several fixed subgroups that are
 * never null, and lookup by name, which may return null. Every request method returns a boolean.
 * Most requests take an optional user-info object and an optional PlanetKitRequestCallback.
 * updateSubgroup and unsubscribeSubgroup instead need non-null names and their own
 * SubscribeCallback or UnsubscribeCallback.
 */
package com.linecorp.planetkit.session.conference.subgroup;

import com.linecorp.planetkit.PlanetKitRequestCallback;
import com.linecorp.planetkit.session.PlanetKitUser;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface SubgroupController {
    @NonNull
    List<ConferenceSubgroup> getSubgroups();

    @NonNull
    ConferenceSubgroup getSubgroupUsers();

    @NonNull
    ConferenceSubgroup getSubgroupMedia();

    @NonNull
    ConferenceSubgroup getMainSubgroup();

    @NonNull
    ConferenceSubgroup getAudioSubgroup();

    @NonNull
    ConferenceSubgroup getVideoSubgroup();

    /**
     * Null is a possible result, so callers must handle a name that matches no subgroup.
     */
    @Nullable
    ConferenceSubgroup getSubgroupByName(@NonNull String name);

    /**
     * Marked deprecated; the subscribe and leave methods below take the same optional subgroup,
     * user info and callback.
     */
    @Deprecated
    boolean joinSubgroup(
        @Nullable String subgroup,
        @Nullable Object userInfo,
        @Nullable PlanetKitRequestCallback callback
    );

    /**
     * Priority is annotated to lie between 0 and 110. setUserPriority's priority carries no such
     * annotation.
     */
    boolean subscribeUser(
        @NonNull PlanetKitUser user,
        @Nullable String subgroup,
        @IntRange(from = 0, to = 110) int priority,
        @Nullable Object userInfo,
        @Nullable PlanetKitRequestCallback callback
    );

    boolean subscribeSubgroup(
        @Nullable String subgroup,
        @Nullable Object userInfo,
        @Nullable PlanetKitRequestCallback callback
    );

    boolean setUserPriority(
        @NonNull PlanetKitUser user,
        int priority,
        @Nullable Object userInfo,
        @Nullable PlanetKitRequestCallback callback
    );

    /**
     * Results arrive through SubscribeCallback, which delivers either the subgroup or a fail
     * reason, rather than through a PlanetKitRequestCallback.
     */
    boolean updateSubgroup(
        @NonNull String subgroup,
        @NonNull PlanetKitSubgroupPeerUpdateType updateType,
        @NonNull boolean enableAudio,
        @NonNull boolean enableVideo,
        @NonNull SubscribeCallback callback
    );

    boolean notifySubgroup(
        @Nullable String subgroup,
        @Nullable Object userInfo,
        @Nullable PlanetKitRequestCallback callback
    );

    /**
     * Unlike leaveSubgroup, the subgroup name and the UnsubscribeCallback are both required.
     */
    boolean unsubscribeSubgroup(
        @NonNull String subgroup,
        @NonNull UnsubscribeCallback callback
    );

    boolean unsubscribeAll(@Nullable Object userInfo, @Nullable PlanetKitRequestCallback callback);

    boolean leaveSubgroup(
        @Nullable String subgroup,
        @Nullable Object userInfo,
        @Nullable PlanetKitRequestCallback callback
    );

    boolean setSubgroupPaused(
        @Nullable String subgroup,
        boolean paused,
        @Nullable Object userInfo,
        @Nullable PlanetKitRequestCallback callback
    );

    /**
     * Takes a non-null list of subgroup names, so several subgroups can be subscribed in one
     * request.
     */
    boolean subscribeSubgroups(
        @NonNull List<String> subgroups,
        @Nullable Object userInfo,
        @Nullable PlanetKitRequestCallback callback
    );
}
