package com.navercorp.android.fennonia.editor.customspec.rules

interface SELocationAuthorizationRules {
    /**
     * Nullable, so callers must cope with rules that supply no flow delegator.
     */
    val locationAuthorizationFlowDelegator: SELocationAuthorizationFlowDelegator?

    val locationAccepted: Boolean

    /** The host's location-permission screen, when it opens one through an activity result; none by default. */
    val permissionRequester: SELocationPermissionRequester?
        get() = null
}
