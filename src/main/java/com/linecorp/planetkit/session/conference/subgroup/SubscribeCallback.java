/*
 * Reports a subscribe outcome: either the subgroup on success, or a non-null failure reason.
 */
package com.linecorp.planetkit.session.conference.subgroup;

import androidx.annotation.NonNull;

public interface SubscribeCallback {
    void onSubscribed(@NonNull ConferenceSubgroup subgroup);

    void onSubscribeFailed(@NonNull PlanetKitSubscribeFailReason reason);
}
