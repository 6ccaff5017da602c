/*
 * Shows a swipeable preview of paged media in a ViewPager2 and lets the user toggle each item's
 * selection with a checkbox. Pages come from the host activity's preview flow, read through
 * PreviewIntermediary. Once paging reports a finished refresh that contains the requested
 * Previewable, the pager jumps to it. The current page index is written back to the host, and the
 * shared-element enter callback uses it to find the image view to animate.
 */
package com.navercorp.fennonia.gallerypicker.ui.preview

import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.SharedElementCallback
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpFragmentPreviewBinding
import com.navercorp.fennonia.gallerypicker.loader.model.ItemSelectable
import com.navercorp.fennonia.gallerypicker.ui.preview.adapter.PreviewAdapter
import com.navercorp.fennonia.gallerypicker.ui.preview.model.Previewable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PreviewFragment : Fragment() {

    companion object {
        const val TAG = "PreviewFragment"

        const val PREVIEWABLE = "previewable"

        /**
         * The Previewable goes into the arguments under PREVIEWABLE, and onViewCreated reads it
         * back as a Parcelable.
         */
        fun newInstance(previewable: Previewable): PreviewFragment {
            return PreviewFragment().apply {
                arguments = bundleOf(
                    PREVIEWABLE to previewable,
                )
            }
        }
    }

    private var _binding: SeGpFragmentPreviewBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val adapter by lazy { PreviewAdapter(this) }
    /**
     * Null when the host activity is not a PreviewIntermediary, so no data is submitted and the
     * host callbacks are skipped.
     */
    private val intermediary get() = activity as? PreviewIntermediary
    private var job: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SeGpFragmentPreviewBinding.inflate(inflater, container, false)
        // The transition is set up before the view is returned so the enter animation can use it.
        if (intermediary?.enableSharedElementAnimation == true) {
            setupSharedElementTransition()
            postponeEnterTransition()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Stops the collection so submitData no longer runs after the view is gone.
        job?.cancel()
        job = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backBtn.setOnClickListener(::onBackButtonClick)
        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = 1
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Snapshot entries can be null placeholders; then neither the checkbox nor the
                // stored position changes.
                val previewable = adapter.snapshot()[position] ?: return
                updateCheckbox(previewable)
                // The shared-element callback reads this value to pick the page's view holder.
                intermediary?.previewItemPosition = position
            }
        })
        binding.checkbox.setOnClickListener(::onCheckboxClick)

        job?.cancel()
        job = viewLifecycleOwner.lifecycleScope.launch {
            intermediary?.previewMediaFlow()
                ?.collectLatest {
                adapter.submitData(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // With no argument, the pager stays on its first page.
            val parcelable = requireArguments().getParcelable<Parcelable>(PREVIEWABLE) ?: return@launch
            // Waits for the first NotLoading refresh whose snapshot contains the item, comparing
            // with equals; for example, a snapshot [A, B, C] and B gives index 1, shown without
            // animation.
            val previewable = parcelable as Previewable
            // Jump to the initially requested item once the pages have loaded
            adapter.loadStateFlow
                .map { loadState -> loadState.refresh }
                .filter { it is LoadState.NotLoading }
                .map { adapter.snapshot().indexOf(previewable) }
                .first { index -> index >= 0 }
                .let { index -> binding.pager.setCurrentItem(index, false) }
        }
    }

    private fun setupSharedElementTransition() {
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(R.transition.se_gp_shared_element_transition)
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>,
                sharedElements: MutableMap<String, View>
            ) {
                super.onMapSharedElements(names, sharedElements)
                // Child 0 of a ViewPager2 is its internal RecyclerView.
                val viewPager = binding.pager[0] as RecyclerView
                val selectedViewHolder =
                    viewPager.findViewHolderForAdapterPosition(intermediary?.previewItemPosition ?: -1)
                        ?: return
                // Only the first transition name is remapped, to the image of the current page.
                sharedElements[names[0]] =
                    selectedViewHolder.itemView.findViewById(R.id.image)
            }
        })
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCheckboxClick(v: View) {
        // Guards against currentItem being past the loaded items, e.g. an empty snapshot with
        // currentItem 0.
        if (adapter.snapshot().size <= binding.pager.currentItem) return
        val previewable = adapter.snapshot()[binding.pager.currentItem] ?: return

        // The checkbox is refreshed from the item after the host toggles it.
        intermediary?.onPreviewableToggled(previewable)
        updateCheckbox(previewable)
    }

    private fun updateCheckbox(item: Previewable) {
        // Items that are not ItemSelectable always show as unchecked.
        binding.checkbox.isSelected = when (item) {
            is ItemSelectable -> item.isSelected()
            else -> false
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackButtonClick(v: View) {
        // The host is told before the activity handles the back press.
        intermediary?.onPreviewBackPressed()
        activity?.onBackPressed()
    }
}
