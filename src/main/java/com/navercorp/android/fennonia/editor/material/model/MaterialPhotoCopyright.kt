package com.navercorp.android.fennonia.editor.material.model

import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R

/**
 * The photo sources the material browser's copyright banner credits: the name its link shows and
 * the licence page the link opens.
 */
enum class MaterialPhotoCopyright(@StringRes val displayName: Int, val link: String) {
    Unsplash(R.string.se_btn_material_banner_unsplash, "https://unsplash.com/license"),
    OGQ(R.string.se_btn_material_banner_ogq, "https://www.ogq.me"),
}
