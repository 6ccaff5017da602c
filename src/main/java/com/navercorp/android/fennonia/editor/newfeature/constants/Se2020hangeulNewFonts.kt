/*
 * Configures the popup banner for the new-fonts campaign. The lambda sets the banner's tag and
 * detail page, and fills its title, description and button text from string resources. It also
 * picks the banner image by screen width.
 */
package com.navercorp.android.fennonia.editor.newfeature.constants

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner
import com.navercorp.fennonia.core.ContextHolder

/**
 * The same constant is set as the banner's tag, so it identifies this campaign's banner.
 */
const val SE_2020_HANGEUL_NEW_FONTS = "se_campaign_2020_hangeul_new_fonts"

val newFontsBanner: (SENewFeaturePopupBanner) -> Unit = {
    it.apply {
        tag = SE_2020_HANGEUL_NEW_FONTS
        detailPageUrl = "http://hangeul.example"
        // Inside this block getString and resources are called without a qualifier, so the block's
        // receiver supplies them and the caller passes no context.
        ContextHolder.withAppContext {
            title = getString(R.string.se_newnotice_banner_title_font)
            description =
                getString(R.string.se_newnotice_banner_description_font)
            btnText = getString(R.string.se_newnotice_banner_title_button_font)
            // The banner image is only shown on screens wider than 350dp.
            imageId = if (resources.configuration.screenWidthDp > 350) {
                R.drawable.se_newfeature_banner_img
            } else {
                // A width of exactly 350dp counts as narrow and yields null.
                null
            }
        }
    }
}
