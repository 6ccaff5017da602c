/*
 * Reports an unsubscribe outcome: success with no data, or a non-null failure reason.
 */
package com.linecorp.planetkit.session.conference.subgroup;

import androidx.annotation.NonNull;

public interface UnsubscribeCallback {
    void onUnsubscribed();

    void onUnsubscribeFailed(@NonNull PlanetKitUnsubscribeFailReason reason);
}
