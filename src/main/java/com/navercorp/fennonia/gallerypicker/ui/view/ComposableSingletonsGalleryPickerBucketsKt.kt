/*
 * Holds one shared composable lambda that draws a Divider tinted with the bucket divider color
 * resource.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.navercorp.fennonia.gallerypicker.ui.R

internal object ComposableSingletonsGalleryPickerBucketsKt {
    /**
     * Its LazyItemScope receiver means callers invoke it inside a lazy list item block.
     */
    val bucketDivider: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.material.Divider(
            color = colorResource(R.color.se_gp_bucket_master_bucket_bottom_divider)
        )
    }
}
