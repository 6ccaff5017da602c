package com.linecorp.planetkit.session.conference.subgroup;

import annotations.NonNull2;

/**
 * Outcome callback passed to SubgroupController.updateSubgroup.
 */
public interface SubscribeCallback {
    void onSubscribed(@NonNull2 ConferenceSubgroup subgroup);

    void onSubscribeFailed(@NonNull2 PlanetKitSubscribeFailReason reason);
}
