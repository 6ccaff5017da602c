package app.diagnostics

import app.event.meta.RolloutAssignment
import app.event.meta.UserMetadata
import rollouts.RolloutsState
import rollouts.RolloutsStateSubscriber

class CrashlyticsRolloutsListener(private val userMetadata: UserMetadata) : RolloutsStateSubscriber {

    /**
     * Replaces the user metadata's rollout list with every current assignment, converted field by
     * field. An empty state leaves an empty list.
     */
    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        val crashlyticsRollouts = rolloutsState.rolloutAssignments.map {
            RolloutAssignment.create(it.rolloutId, it.parameterKey, it.parameterValue, it.variantId, it.templateVersion)
        }

        userMetadata.updateRolloutsState(crashlyticsRollouts)
        AcquireLatestTask.getInstance().log("Updated Crashlytics Rollout State")
    }

}
