/*
 * Builds the new-fonts campaign banner from a Context. It picks string resources and, on wide
 * enough screens, an image.
 */
package com.navercorp.android.fennonia.editor.newfeature.constants

import android.content.Context
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner

/**
 * Used as the fragment tag and as the suffix of the shown-once preference key, so changing it
 * shows the banner again.
 */
const val campaignTag = "se_campaign_2020_hangeul_new_fonts"

// region New Fonts:2020
val newFontsBanner: (Context) -> SENewFeaturePopupBanner = { context: Context ->
    val titleRes = CommonResources.string.se_newnotice_banner_title_font
    val descriptionRes = CommonResources.string.se_newnotice_banner_description_font
    val buttonTextRes = CommonResources.string.se_newnotice_banner_title_button_font
    val imageId = if (context.resources.configuration.screenWidthDp > 350) {
        EditorResources.drawable.se_newfeature_banner_img
    } else null
    SENewFeaturePopupBanner(
        tag = campaignTag,
        title = titleRes,
        description = descriptionRes,
        btnText = buttonTextRes,
        detailPageUrl = "http://campaign.example",
        imageId = imageId,
    )
}
// endregion
