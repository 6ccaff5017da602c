/*
 * Hook for plugging in an external image editor, started from an activity or a fragment. Every
 * method defaults to a no-op, so implementers override only what they support.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

interface ImageEditorDelegator {

    fun startImageEditor(
        activity: Activity,
        imagePaths: List<String>,
        initIndexOfImages: Int,
        requestCode: Int
    ) = Unit

    fun startImageEditor(
        fragment: Fragment,
        imagePaths: List<String>,
        initIndexOfImages: Int,
        requestCode: Int
    ) = Unit

    /**
     * Returns an empty list by default, so no edited paths come back unless this is overridden.
     */
    fun getImagePathsFromResultIntent(intent: Intent): List<String> = emptyList()
}
