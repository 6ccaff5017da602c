/*
 * Holds the paged SNS images and the user's numbered selection. Selection changes arrive only
 * through onItemToggled, which routes to selectItem or deselectItem. Those keep selectedItems in
 * selection order, renumber items, republish the list to LiveData observers after each in-place
 * change, and update hasSelectedItems when the list becomes empty or non-empty.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.navercorp.android.fennonia.commons.ui.SEToast
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.adapter.repository.SnsImageRepository
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SnsImagePickerViewModel(
    application: Application,
    apiKey: String,
    val externalPicker: ExternalPicker,
    val attachableCount: Int,
) : AndroidViewModel(application) {

    /**
     * viewModelScope is cancelled when this ViewModel is cleared, so the repository's scope ends
     * with it.
     */
    private val repository = SnsImageRepository(
        scope = viewModelScope,
        externalPicker = externalPicker,
        apiKey = apiKey,
    )

    var images: Flow<PagingData<SnsImage>>? = repository.load()

    val selectedItems = MutableLiveData<MutableList<SnsImage>>().apply {
        value = mutableListOf()
    }

    private val selectedState = MutableStateFlow(false)
    val hasSelectedItems: StateFlow<Boolean> = selectedState.asStateFlow()

    fun onItemToggled(item: SnsImage) {
        if (item.isSelected()) {
            deselectItem(item)
        } else {
            // With attachableCount 1, selecting always goes ahead because selectItem replaces the
            // current choice. Otherwise, with 3 allowed and 3 already selected, 3 < 3 is false, so
            // a toast is shown and nothing changes.
            if (attachableCount == 1 || canSelectMore()) {
                selectItem(item)
            }
        }
    }

    private fun canSelectMore(): Boolean {
        val selectedItemSize = selectedItems.value?.size ?: 0
        return (selectedItemSize < attachableCount).also { canSelect ->
            if (canSelect.not()) {
                val application = getApplication<Application>()
                SEToast.show(application, application.getString(R.string.gp_popup_message_image_attach_select_count_overflow, attachableCount))
            }
        }
    }

    private fun selectItem(item: SnsImage) {
        // Single selection: clear the current selection first
        if (attachableCount == 1) {
            selectedItems.value?.toList()?.forEach { selected ->
                deselectItem(selected)
            }
        }

        selectedItems.value?.let {
            // The number passed is the list size before adding, so with two items already selected
            // the new one gets 2.
            item.select(it.size)
            it.add(item)
            // The list was mutated in place, so it is assigned again to notify LiveData observers.
            selectedItems.value = it

            if (selectedState.value.not()) {
                selectedState.value = true
            }
        }
    }

    private fun deselectItem(item: SnsImage) {
        // Renumber the selections from the removed one onwards
        selectedItems.value?.forEach { selected ->
            val selectedNumber = selected.selectedNumber.get() ?: 0
            val itemSelectedNumber = item.selectedNumber.get() ?: 0
            // The removed item's number is re-read on every pass, so after it lowers its own
            // number the later entries are compared against that. Because selectItem appends, only
            // entries after it shift. For example, with numbers 1, 2 and 3, removing 2 leaves 1
            // and 2.
            if (selectedNumber >= itemSelectedNumber) {
                selected.updateSelectedNumber(selectedNumber - 1)
            }
        }

        item.unSelect()

        selectedItems.value?.remove(item)
        selectedItems.value = selectedItems.value

        // hasSelectedItems turns false only when the last selection is removed.
        if (selectedItems.value?.isEmpty() == true) {
            selectedState.value = false
        }
    }

    internal class Factory(
        private val application: Application,
        private val apiKey: String,
        private val externalPicker: ExternalPicker,
        private val attachableCount: Int,
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is not checked: this factory always builds SnsImagePickerViewModel and casts
         * it to the requested type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SnsImagePickerViewModel(
                application = application,
                apiKey = apiKey,
                externalPicker = externalPicker,
                attachableCount = attachableCount,
            ) as T
        }
    }
}
