/*
 * Handles a bucket being chosen: it hides the bucket list at once, then loads that bucket in a
 * coroutine on the view model's scope through LoadBucketAction.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket
import kotlinx.coroutines.launch

class PickerBucketClick(
    private val viewModel: GalleryPickerViewModel,
    private val showBuckets: MutableState<Boolean>,
    private val onAction: (GalleryAction) -> Unit,
    private val view: View,
) : (PickerBucket) -> Unit {

    override fun invoke(bucket: PickerBucket) {
        showBuckets.value = false
        // launch returns at once, so the list closes before the load starts; the load is cancelled
        // if the view model's scope is cleared first.
        viewModel.viewModelScope.launch {
            LoadBucketAction(onAction, bucket, view).run()
        }
    }
}
