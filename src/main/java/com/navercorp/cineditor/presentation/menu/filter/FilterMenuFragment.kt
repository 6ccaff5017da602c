/*
 * Shows the editor's color filter menu: a horizontal list of filters, an intensity seekbar with
 * its value, and a loading overlay. The fragment attaches the activity-scoped EditViewModel to its
 * FilterMenuViewModel in onCreate and asks it to sync filters in onActivityCreated. Filter lists,
 * progress state, intensity and the selected filter then come back through observers that rewrite
 * the views. The list adapter is set up in initView and is later cast to FilterAdapter when a
 * filter list arrives.
 */
package com.navercorp.cineditor.presentation.menu.filter

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.menu.BaseViewBindingFragment
import com.navercorp.apollo.uisupport.ProgressState
import com.navercorp.apollo.uisupport.extension.observeFragment
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.widget.CineditorSeekbar
import com.navercorp.cineditor.model.filter.ColorFilter
import com.navercorp.cineditor.presentation.EditViewModel
import androidx.core.content.ContextCompat
import app.databinding.editor.FragmentMenuFilterBinding
import widget.common.SpacingItemDecoration
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterMenuFragment : BaseViewBindingFragment() {

    private lateinit var binding: FragmentMenuFilterBinding

    /**
     * Scoped to the host activity, so it is the same EditViewModel instance the other editor menus
     * get.
     */
    private val activityViewModel by sharedViewModel<EditViewModel>()
    override val viewModel by viewModel<FilterMenuViewModel>()

    // Offset that places the selected item in the middle of the list
    private val scrollOffset by lazy {
        val filterListView = requireView().findViewById<RecyclerView>(R.id.filterListView)
        val itemWidth = resources.getDimensionPixelSize(R.dimen.cineditor_menu_filter_thumbnail_layout)
        // Because of lazy, this is worked out once, the first time a filter list arrives, and kept
        // for later scrolls; for a 1080 px list with 200 px items it is 540 - 100 = 440 px.
        filterListView.width / 2 - itemWidth / 2
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreate has attached the shared model, so the sync can read the editor's
        // state.
        viewModel.syncFilters()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attached here so the shared model is in place before syncFilters runs in
        // onActivityCreated.
        viewModel.attachGlobalViewModel(activityViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        DataBindingUtil.inflate<FragmentMenuFilterBinding>(
            inflater, R.layout.cineditor_fragment_menu_filter, container, false
        ).apply {
            binding = this
            // Gives the layout's data-binding expressions the fragment's FilterMenuViewModel.
            this.viewModel = this@FilterMenuFragment.viewModel
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner and only deliver once the view is started, after
        // initView has set the adapter that setFilterList casts to FilterAdapter.
        observeViewModel()
        initView()
    }

    private fun initView() {
        requireView().findViewById<ProgressBar>(R.id.progressView).indeterminateDrawable
            .setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.color_ffffff_opa60),
                PorterDuff.Mode.MULTIPLY
            )

        val filterListView = requireView().findViewById<RecyclerView>(R.id.filterListView)
        // The adapter gets the view model's click handler and selection check, so a tap and the
        // highlight both go through the view model.
        filterListView.adapter = FilterAdapter(viewModel.onClickFilter, viewModel.isSelectedFilter)

        val marginStart = filterListView.resources.getDimensionPixelSize(R.dimen.cineditor_menu_filter_start_margin)
        val spacing = filterListView.resources.getDimensionPixelSize(R.dimen.cineditor_menu_filter_divide)

        filterListView.setHasFixedSize(true)
        filterListView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Returning true while the list is disabled swallows every touch, so no filter can be
            // picked while setLoading has the list switched off.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = !rv.isEnabled
        })
        filterListView.addItemDecoration(SpacingItemDecoration(0, marginStart, spacing, marginStart))
    }

    private fun observeViewModel() {
        viewModel.filters.observe(viewLifecycleOwner) {
            // Null values are skipped; this holds for each of the observers below.
            it ?: return@observe

            it.onError { error ->
                Logger.error(error)
            }
            // Only a successful result reaches the list; on error the message is logged and the
            // list keeps what it showed before.
            it.onSuccess(::setFilterList)
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            it ?: return@observe

            // Any state other than IN_PROGRESS hides the overlay and enables the controls again.
            setLoading(it == ProgressState.IN_PROGRESS)
        }

        viewModel.intensity.observe(viewLifecycleOwner) {
            it ?: return@observe

            updateIntensity(it)
        }

        observeFragment(viewModel.selectedFilter) {
            updateColorFilter(it)
        }
    }

    private fun updateIntensity(intensity: Int) {
        requireView().findViewById<TextView>(R.id.intensityTextView)
            .text = intensity.toString()

        // Redraws only the selected item, so its thumbnail can show the new intensity without
        // rebinding the whole list.
        requireView().findViewById<RecyclerView>(R.id.filterListView)
            .adapter
            ?.notifyItemChanged(viewModel.getSelectedPosition())
    }

    private fun updateColorFilter(filter: ColorFilter?) {
        // With no filter selected, the intensity shows as 0 and the seekbar row is made invisible,
        // which keeps its space in the layout.
        val intensity = filter?.intensity ?: 0

        requireView().findViewById<ConstraintLayout>(R.id.seekbarContainer).visibility =
            if (filter == null) View.INVISIBLE else View.VISIBLE

        requireView().findViewById<CineditorSeekbar>(R.id.intensitySeekbarView).setProgress(intensity)
        requireView().findViewById<TextView>(R.id.intensityTextView).text = intensity.toString()

        // Both the old and the new selection change their look, so every item is rebound.
        requireView().findViewById<RecyclerView>(R.id.filterListView).adapter?.notifyDataSetChanged()
    }

    private fun setFilterList(filters: List<ColorFilter>) {
        (requireView().findViewById<RecyclerView>(R.id.filterListView).adapter as FilterAdapter).setFilters(filters)

        // Scrolls so that the selected filter sits in the middle of the list, using scrollOffset.
        val selectedPosition = viewModel.getSelectedPosition()

        (requireView().findViewById<RecyclerView>(R.id.filterListView).layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(selectedPosition, scrollOffset)
    }

    private fun setLoading(isLoading: Boolean) {
        // GONE removes the overlay from layout entirely when not loading.
        requireView().findViewById<FrameLayout>(R.id.loaddingProgressContainer).visibility = if (isLoading) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Disabling the list makes the touch interceptor from initView block taps.
        requireView().findViewById<RecyclerView>(R.id.filterListView).isEnabled = !isLoading
        requireView().findViewById<CineditorSeekbar>(R.id.intensitySeekbarView).isEnabled = !isLoading
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
