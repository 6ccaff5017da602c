/*
 * TIME and LOCATION cluster kinds, each carrying a display-name string resource and an icon
 * drawable resource. The annotations let lint check that the right resource types are passed.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs.model

import com.navercorp.fennonia.gallerypicker.ui.R

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class Cluster(
    @StringRes val displayName: Int,
    @DrawableRes val icon: Int
) {
    TIME(
        R.string.gp_text_bucket_time,
        R.drawable.se_gp_icon_bucket_time
    ),
    LOCATION(
        R.string.gp_text_bucket_location,
        R.drawable.se_gp_icon_bucket_location
    )
}
