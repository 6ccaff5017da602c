/*
 * Loads the media of one bucket after a short pause, then hides the fast scroller's label; run
 * suspends, so it needs a coroutine.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import android.view.View
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.customview.FastScroller
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket
import kotlinx.coroutines.delay

class LoadBucketAction(
    private val onAction: (GalleryAction) -> Unit,
    private val bucket: PickerBucket,
    private val view: View,
) {

    suspend fun run() {
        // delay suspends without blocking the thread, and if the coroutine is cancelled during it,
        // no load action is sent.
        delay(150)
        onAction(GalleryAction.LoadByBucket(bucket))
        view.findViewById<FastScroller>(R.id.fast_scroller).setLabelVisibility(false)
    }
}
