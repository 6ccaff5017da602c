/*
 * Loads the media of one cluster after a short pause, then shows the fast scroller's label; run
 * suspends, so it needs a coroutine.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import android.view.View
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster
import com.navercorp.fennonia.gallerypicker.ui.customview.FastScroller
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import kotlinx.coroutines.delay

class LoadClusterAction(
    private val onAction: (GalleryAction) -> Unit,
    private val cluster: Cluster,
    private val view: View,
) {

    suspend fun run() {
        delay(150)
        onAction(GalleryAction.LoadByCluster(cluster))
        // Unlike a bucket load, which hides the label, a cluster load makes it visible.
        view.findViewById<FastScroller>(R.id.fast_scroller).setLabelVisibility(true)
    }
}
