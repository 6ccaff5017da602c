package com.navercorp.android.fennonia.editor.customspec.rules

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

/**
 * Both launch overloads do nothing, and the parser returns null by default. A subclass must
 * therefore override a launch and getServiceDataFromResultIntent together to get data back.
 * serviceData may be null.
 */
open class SEServiceDataLaunchDelegator {
    /**
     * Does nothing by default.
     * Override this method to customize launch behavior.
     *
     * @param activity Parent Activity that will initiate launch
     * @param requestCode Request code used for result propagation
     */
    open fun launch(
        activity: Activity,
        requestCode: Int,
        ctype: String,
        serviceData: Map<String, Any>?,
    ) {
    }

    /**
     * Does nothing by default.
     * Override this method to customize launch behavior.
     *
     * @param fragment Parent Fragment that will initiate launch
     * @param requestCode Request code used for result propagation
     */
    open fun launch(
        fragment: Fragment,
        requestCode: Int,
        ctype: String,
        serviceData: Map<String, Any>?,
    ) {
    }

    /**
     * Get service data from the result intent. Returns null by default.
     */
    open fun getServiceDataFromResultIntent(intent: Intent): Map<String, Any>? =
        null
}
