/*
 * Forwards Remote Config rollout changes into Crashlytics. Each RolloutsState update is converted
 * entry by entry into Crashlytics RolloutAssignment objects and handed to the UserMetadata given
 * at construction.
 */
package app.diagnostics

import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

class CrashlyticsRolloutsListener(private val userMetadata: UserMetadata) : RolloutsStateSubscriber {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        // Fields are copied one-for-one. An empty state still yields an empty list, which is
        // passed on.
        val crashlyticsRollouts = rolloutsState.rolloutAssignments.map {
            RolloutAssignment.create(it.rolloutId, it.parameterKey, it.parameterValue, it.variantId, it.templateVersion)
        }

        userMetadata.updateRolloutsState(crashlyticsRollouts)
        Logger.getLogger().d("Updated Crashlytics Rollout State")
    }

}
