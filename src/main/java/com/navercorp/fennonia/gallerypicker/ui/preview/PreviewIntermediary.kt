/*
 * Declares what a host provides to the preview screen: a paged flow of previewable items, a
 * settable current position, a shared-element animation flag, and callbacks for back presses and
 * toggles, where back defaults to doing nothing.
 */
package com.navercorp.fennonia.gallerypicker.ui.preview

import androidx.paging.PagingData
import com.navercorp.fennonia.gallerypicker.ui.preview.model.Previewable
import kotlinx.coroutines.flow.Flow

interface PreviewIntermediary {
    var previewItemPosition: Int

    fun previewMediaFlow(): Flow<PagingData<Previewable>>?

    val enableSharedElementAnimation: Boolean

    fun onPreviewBackPressed() {}

    fun onPreviewableToggled(selectable: Previewable)
}
