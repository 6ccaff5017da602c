/*
 * Hook for an external video editor, started from an activity or a fragment. All methods default
 * to doing nothing.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

interface VideoEditorDelegator {

    fun startVideoEditor(
        activity: Activity,
        videoPaths: List<String>,
        requestCode: Int
    ) = Unit

    fun startVideoEditor(
        fragment: Fragment,
        videoPaths: List<String>,
        requestCode: Int
    ) = Unit

    /**
     * Returns null by default, meaning no result path unless overridden.
     */
    fun getPathFromResultIntent(intent: Intent): String? = null
}
