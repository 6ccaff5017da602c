/*
 * Handles a cluster being chosen: it hides the bucket list at once, then loads the cluster in a
 * coroutine on the view model's scope through LoadClusterAction.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import kotlinx.coroutines.launch

class ClusterClick(
    private val viewModel: GalleryPickerViewModel,
    private val showBuckets: MutableState<Boolean>,
    private val onAction: (GalleryAction) -> Unit,
    private val view: View,
) : (Cluster) -> Unit {

    override fun invoke(cluster: Cluster) {
        showBuckets.value = false
        // launch returns at once, so the list closes before the load starts; the load is cancelled
        // if the view model's scope is cleared first.
        viewModel.viewModelScope.launch {
            LoadClusterAction(onAction, cluster, view).run()
        }
    }
}
