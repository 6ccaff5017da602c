package com.linecorp.planetkit.session.conference.subgroup;

import annotations.NonNull2;

/**
 * Outcome callback passed to SubgroupController.unsubscribeSubgroup.
 */
public interface UnsubscribeCallback {
    void onUnsubscribed();

    void onUnsubscribeFailed(@NonNull2 PlanetKitUnsubscribeFailReason reason);
}
