/*
 * Holds the color filter menu's state for the clip being edited: the selected filter, its
 * intensity, the loaded filter list and the loading progress, each exposed as LiveData.
 * attachGlobalViewModel records the clip's filter when the menu opens. Each pick or intensity
 * change is written straight to the clip through applyToClip, so the clip previews the current
 * choice. Clicking a filter whose file is not available starts syncFilters, which loads the list
 * and then points the selection at the matching entry.
 */
package com.navercorp.cineditor.presentation.menu.filter

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.menu.BaseGlobalViewModelFragment
import analytics.EventLogger.MovEditLog
import com.navercorp.apollo.uisupport.ProgressState
import com.navercorp.apollo.uisupport.extension.bind
import com.navercorp.apollo.uisupport.extension.asResult
import com.navercorp.apollo.uisupport.extension.syncProgressState
import com.navercorp.apollo.uisupport.livedata.NonNullLiveData
import com.navercorp.apollo.uisupport.livedata.NonNullMutableLiveData
import com.navercorp.cineditor.domain.base.SchedulerProvider
import com.navercorp.cineditor.domain.filter.usecase.LoadFilterUseCase
import com.navercorp.cineditor.domain.filter.usecase.SyncFiltersUseCase
import com.navercorp.cineditor.model.filter.ColorFilter
import com.navercorp.cineditor.presentation.EditViewModel
import util.event.ResultHolder

class FilterMenuViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val loadFiltersUseCase: LoadFilterUseCase,
    private val syncFiltersUseCase: SyncFiltersUseCase
) : BaseGlobalViewModelFragment() {

    private var originalFilter: ColorFilter? = null
    private var counter: Int = 0

    private val mutableIntensity = NonNullMutableLiveData(100)
    val intensity: NonNullLiveData<Int> = mutableIntensity

    private val mutableSelectedFilter = MutableLiveData<ColorFilter?>()
    val selectedFilter: LiveData<ColorFilter?> = mutableSelectedFilter

    private val mutableFilters = MutableLiveData<ResultHolder<List<ColorFilter>>>()
    val filters: LiveData<ResultHolder<List<ColorFilter>>> = mutableFilters

    private val mutableProgress = MutableLiveData<ProgressState>()
    val progress: LiveData<ProgressState> = mutableProgress

    /**
     * Picks that need no download are applied at once, and a null pick sets the intensity to 0.
     * Any other pick only starts a sync, and only while progress is IDLE, so clicks made while
     * progress is null or in another state do nothing.
     */
    val onClickFilter: (ColorFilter?, Int) -> Unit = { filter, position ->
        when {
            isNoneFilter(filter) -> {
                mutableSelectedFilter.value = filter
                mutableIntensity.value = filter?.intensity ?: 0
                applyToClip(filter)
            }
            mutableProgress.value == ProgressState.IDLE -> {
                syncFilters()
            }
        }
    }

    /**
     * Compares by name, so a null filter (the leading item) counts as selected when nothing is
     * selected.
     */
    val isSelectedFilter: (ColorFilter?) -> Boolean = {
        it?.filterName == selectedFilter.value?.filterName
    }

    fun getSelectedPosition(): Int {
        return if ((selectedFilter.value == null) || (filters.value?.value == null)) {
            0
        } else {
            // indexOf relies on ColorFilter equality. A selection missing from the list gives -1 +
            // 1 = 0, the leading item, and index 2 gives adapter position 3.
            filters.value?.value!!.indexOf(selectedFilter.value!!) + 1
        }
    }

    override fun onCancelMenu() {
        MovEditLog.logFtCancel()
        super.onCancelMenu()
    }

    override fun onConfirmMenu() {
        MovEditLog.logFtConfirm()
        super.onConfirmMenu()
    }

    override fun attachGlobalViewModel(viewModel: EditViewModel) {
        super.attachGlobalViewModel(viewModel)

        // The selection gets its own copy, so intensity edits on it leave originalFilter unchanged
        // for isConfirmNeeded.
        val filter = viewModel.currentVideoClip?.filters?.colorFilter?.copy()
        originalFilter = filter
        mutableSelectedFilter.value = filter?.copy()
    }

    override fun isConfirmNeeded(): Boolean {
        return originalFilter != selectedFilter.value
    }

    override fun isTrackingEnabled(): Boolean {
        return true
    }

    override fun isMenuOpen(): Boolean {
        // Re-applies the filter recorded on attach to the clip before reporting the menu as open.
        applyToClip(originalFilter)
        return true
    }

    /**
     * Matches by name because the loaded list holds different instances. The match takes the
     * current selection's intensity, or 100 if there was none, and is flagged as changed so its
     * item shows the number.
     */
    private fun selectMatchingFilter(filters: List<ColorFilter>?) {
        filters ?: return
        val current = selectedFilter.value
        val matchedFilter = filters.firstOrNull { filter ->
            filter.filterName == current?.filterName
        }
        matchedFilter?.let {
            it.isIntensityChanged = true
            it.intensity = current?.intensity ?: 100
            mutableSelectedFilter.value = it
        }
    }

    // No filter, or a filter whose file is available, can be applied right away.
    private fun isNoneFilter(filter: ColorFilter?): Boolean = filter == null || filter.fileUri != null

    private fun applyToClip(filter: ColorFilter?) {
        globalViewModel.currentVideoClip?.filters?.colorFilter = filter
        globalViewModel.updateCurrentMedia()
    }

    // region Filter Log
    fun logSelectedFilter() {
        MovEditLog.apply {
            logFtSliderScroll()
            selectedFilter.value?.filterId?.let {
                logFtValueScroll(it)
            }
        }
    }
    // endregion

    // region Filter Intensity
    fun onIntensityChanged(progress: Int, fromUser: Boolean) {
        // Ignores changes the user did not make. The selected filter is changed in place and
        // re-applied to the clip, and selectedFilter itself is not posted again.
        if (fromUser.not()) return

        mutableIntensity.value = progress
        selectedFilter.value?.let {
            it.intensity = progress
            it.isIntensityChanged = true
            applyToClip(it)
        }
    }
    // endregion

    @SuppressLint("CheckResult")
    fun syncFilters() {
        syncFiltersUseCase.execute()
            .subscribeOn(schedulerProvider.io())
            .onErrorResumeNext {
                loadFiltersUseCase.execute()
            }
            .map(ColorFilterMapper::mapAll)
            .syncProgressState(mutableProgress)
            .asResult(mutableFilters)
            .observeOn(schedulerProvider.ui())
            .subscribe { result ->
                selectMatchingFilter(result.value)
                // The selection is matched before the list is published, so observers of filters
                // find selectedFilter already pointing at an entry of the new list.
                mutableFilters.value = result
            }
            .bind(this)
    }

}
