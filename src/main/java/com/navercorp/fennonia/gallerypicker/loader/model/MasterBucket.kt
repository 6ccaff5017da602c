/*
 * Names the three summary albums, each tied to the string resource shown as its title.
 */
package com.navercorp.fennonia.gallerypicker.loader.model

import androidx.annotation.StringRes
import com.navercorp.fennonia.gallerypicker.loader.R

enum class MasterBucket(@StringRes val displayName: Int) {
    ALL_MEDIA(R.string.gp_text_gnb_all_media),
    IMAGES(R.string.gp_text_gnb_all_images),
    VIDEOS(R.string.gp_common_videos),
}
