/*
 * Defines a closed set of three travel filter choices, each pairing a display string resource with
 * the one-letter label and description string that MaterialLabeled requires. The companion holds
 * the key name and an ALL list in declaration order.
 */
package com.navercorp.android.fennonia.editor.material.model

import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.CommonResources

internal sealed class FilterType(
    @StringRes override val displayName: Int,
    override val label: String,
    override val description: String,
) : MaterialLabeled {

    /**
     * Labels are unique within this class, but "P" is also OrientationFilter.Portrait's label, so
     * a label alone does not tell which filter class it came from.
     */
    data object OverseasPlace : FilterType(
        displayName = CommonResources.string.se_btn_material_travel_filter_overseas_place,
        label = "O",
        description = "rlm.filteroverdest",
    )

    data object OverseasAttraction : FilterType(
        displayName = CommonResources.string.se_btn_material_travel_filter_overseas_attraction,
        label = "P",
        description = "rlm.filteroverattr",
    )

    data object DomesticPlace : FilterType(
        displayName = CommonResources.string.se_btn_material_travel_filter_domestic_place,
        label = "D",
        description = "rlm.filterlocaldest",
    )

    internal companion object {
        const val FILTER_TYPE_KEY = "filterType"

        val ALL: List<FilterType> = listOf(
            OverseasPlace,
            OverseasAttraction,
            DomesticPlace
        )
    }
}
