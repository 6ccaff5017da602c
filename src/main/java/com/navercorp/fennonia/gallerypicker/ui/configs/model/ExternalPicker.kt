/*
 * External pickers, each holding a name string resource, an icon drawable resource and a provider
 * string.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs.model

import com.navercorp.fennonia.gallerypicker.ui.R

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class ExternalPicker(
    @StringRes val nameRes: Int,
    @DrawableRes val drawableRes: Int,
    val provider: String
) {
    /**
     * This entry and the next share the same icon and provider string and differ only in name
     * resource, so the provider string alone cannot tell them apart.
     */
    MYBOX_PHOTO(R.string.gp_text_bucket_sns_cloud_photo, R.drawable.se_gp_icon_external_naver_mybox, "mybox"),
    MYBOX_VIDEO(R.string.gp_text_bucket_sns_cloud_video, R.drawable.se_gp_icon_external_naver_mybox, "mybox"),
    FACEBOOK(R.string.gp_common_facebook, R.drawable.se_gp_icon_external_facebook, "facebook"),
    INSTAGRAM(R.string.gp_common_instagram, R.drawable.se_gp_icon_external_instagram, "instagram"),
}
