package com.navercorp.android.fennonia.editor.customspec.rules

interface SELocationAuthorizationRules {
    /**
     * Nullable, so callers must cope with rules that supply no flow delegator.
     */
    val locationAuthorizationFlowDelegator: SELocationAuthorizationFlowDelegator?

    val locationAccepted: Boolean
}
