/*
 * Defines the two orientation choices for photo filtering, each carrying a display string
 * resource, a one-letter label and a description string for MaterialLabeled.
 */
package com.navercorp.android.fennonia.editor.material.model

import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.CommonResources

sealed class OrientationFilter(
    @StringRes override val displayName: Int,
    override val label: String,
    override val description: String,
) : MaterialLabeled {

    data object Landscape : OrientationFilter(
        displayName = CommonResources.string.se_btn_material_photo_filter_landscape,
        label = "L",
        description = "rlm.filterwidth",
    )

    data object Portrait : OrientationFilter(
        displayName = CommonResources.string.se_btn_material_photo_filter_portrait,
        label = "P",
        description = "rlm.filterheight",
    )

    internal companion object {
        const val ORIENTATION_KEY = "orientation"

        /**
         * Lists Portrait before Landscape, the reverse of declaration order, so iterating ALL
         * yields Portrait first.
         */
        val ALL: List<OrientationFilter> = listOf(
            Portrait,
            Landscape
        )
    }
}
