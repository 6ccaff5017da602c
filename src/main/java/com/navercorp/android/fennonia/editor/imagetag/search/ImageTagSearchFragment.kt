/*
 * Lets the user pick a link to tag at one point of an image, then adds that link to the activity's
 * ImageTagViewModel as a media tag. The point comes in as x/y percentages through the fragment
 * arguments. Both view models are scoped to the activity, so the search view model is built from
 * the tag view model's spec. Once the view exists, the code builds one tab per search item and a
 * pager behind them, may add a web search child fragment, and collects selection events. A chosen
 * item inserts the tag and pops this fragment; tab and page events keep the tab row and the pager
 * in step.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import editor.config.ApiConfigRegistry
import com.navercorp.fennonia.logging.nlog.logClick
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEScreenAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout
import com.navercorp.android.fennonia.commons.ui.hideKeyboard
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel
import com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearch
import com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearchFragment
import com.navercorp.android.fennonia.editor.material.utils.applyTabSpacing
import com.navercorp.android.fennonia.editor.material.utils.setName
import com.navercorp.android.fennonia.editor.material.utils.styleTab
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration
import com.navercorp.fennonia.logging.nlog.logScreenView
import editor.binding.ImageTagSearchFragmentBinding
import kotlinx.coroutines.launch
import document.subcomponent.MediaTagLinkSubComponent
import document.subcomponent.MediaTagSubComponent
import document.subcomponent.PointSubComponent

class ImageTagSearchFragment : Fragment() {
    private val imageTagViewModel by activityViewModels<ImageTagViewModel>()
    /**
     * The factory only runs when the activity has no instance yet, so the spec is read once per
     * activity.
     */
    private val tagSearchViewModel by activityViewModels<ImageTagSearchViewModel> {
        ImageTagSearchViewModel.factory(imageTagViewModel.imageTagSpec)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding depends on that window.
     */
    private var binding: ImageTagSearchFragmentBinding? = null

    /**
     * Resolved on first use through editorKey, which comes from the activity-scoped view model, so
     * the first read needs the fragment attached.
     */
    private val apiConfig: EditorConfiguration by lazy { ApiConfigRegistry.INSTANCE.getConfig(editorKey.config) }

    /**
     * Read from the arguments so the values survive recreation; a missing key reads as 0.0.
     */
    private val percentX: Double by lazy { requireArguments().getDouble(PERCENT_X_KEY) }
    private val percentY: Double by lazy { requireArguments().getDouble(PERCENT_Y_KEY) }

    companion object {
        const val SCREEN_NAME = "image_tag_search"
        const val PERCENT_X_KEY = "percent_x_key"
        const val PERCENT_Y_KEY = "percent_y_key"

        /**
         * Creates the fragment with the point stored in its arguments. For example,
         * newInstance(0.25, 0.5) later places the tag at x=0.25, y=0.5.
         */
        fun newInstance(percentX: Double, percentY: Double): ImageTagSearchFragment {
            return ImageTagSearchFragment().apply {
                arguments = Bundle().apply {
                    putDouble(PERCENT_X_KEY, percentX)
                    putDouble(PERCENT_Y_KEY, percentY)
                }
            }
        }
    }

    private val editorKey: EditorKey by lazy { imageTagViewModel.editorKey }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ImageTagSearchFragmentBinding.inflate(inflater, container, false)

        requireBinding().gnb.setContent {
            SEScreenAppCompatTheme(editorKey.config) {
                GnbLayout(
                    LocalGnbStyle.current,
                    {},
                    {
                        GnbButton(
                            text = com.navercorp.android.fennonia.commons.R.string.se_common_cancel,
                            onClick = ::onCancelClicked,
                        )
                    },
                    showDivider = false,
                )
            }
        }

        requireBinding().apply {
            viewModel = tagSearchViewModel
            lifecycleOwner = viewLifecycleOwner
        }

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while binding is still set; the tab listeners and the adapter, which holds this
        // fragment, are dropped before the binding is cleared.
        requireBinding().categoryTabLayout.clearOnTabSelectedListeners()
        requireBinding().categoryTabPager.adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        logScreenView(SCREEN_NAME)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // initTabsAndPager reads this under the same key to restore the selected tab.
        outState.putInt("tab_position", requireBinding().categoryTabLayout.selectedTabPosition)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initTabsAndPager(savedInstanceState)
        requireBinding().categoryTabLayout.applyTabSpacing()
        // Focuses the search field and opens the keyboard as soon as the screen shows.
        KeyboardUtils.focusAndShowKeyboard(requireBinding().searchbar.query)
    }

    private fun initTabsAndPager(savedInstanceState: Bundle?) {
        val model = tagSearchViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted query hides the keyboard and makes the field unfocusable, so a result
            // list is not covered by the keyboard.
            model.searchQueryFlow.collect {
                activity?.hideKeyboard()
                requireBinding().searchbar.query.isFocusable = false
            }
        }
        val tabs =
            model.items.map {
                // Each tab carries its item as tag, in the same order as the pager pages.
                requireBinding().categoryTabLayout.newTab().setCustomView(R.layout.material_tab).apply {
                    tag = it
                    setName(it.displayName)
                }
            }
        requireBinding().categoryTabLayout.apply {
            tabs.forEach { addTab(it) }
        }
        requireBinding().categoryTabPager.apply {
            adapter = CategoryTabAdapter(this@ImageTagSearchFragment, imageTagViewModel.editorKey, model.items)
            // A limit equal to the item count keeps every page alive; with 4 categories all 4
            // pages stay created.
            offscreenPageLimit = model.items.size
        }
        // The web search fragment is added under WebSearch.id only when search is enabled.
        if (model.isSearchEnabled) {
            childFragmentManager
                .beginTransaction()
                .apply {
                    add(
                        R.id.web_search_container,
                        WebSearchFragment.newInstance(editorKey),
                        WebSearch.id,
                    )
                }.commit()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only these three event types are acted on; any other event is ignored.
            model.selectionFlow.collect { event ->
                when (event) {
                    is ItemSelectEvent -> insertTagLink(event.data)
                    is TabSelectEvent -> requireBinding().categoryTabPager.currentItem = event.data.position
                    is PageSelectEvent -> {
                        // The event data is the page index; the matching tab is selected before
                        // the model submits.
                        requireBinding().categoryTabLayout.getTabAt(event.data)?.select()
                        model.onSubmit()
                    }
                    else -> Unit
                }
            }
        }
        // A saved position takes precedence over the category index. A saved 2 opens tab 2
        // whatever category the tag view model finds.
        val initialPosition = savedInstanceState?.getInt("tab_position") ?: imageTagViewModel.findCategoryIndex()
        selectTab(initialPosition)
    }

    private fun selectTab(position: Int) {
        // An out-of-range position gives no tab, so nothing is styled, but the pager and the
        // stored selection are still set.
        requireBinding().categoryTabLayout.getTabAt(position)?.also {
            it.select()
            it.styleTab(true)
        }
        // Jumps straight to the page with no scroll animation.
        requireBinding().categoryTabPager.setCurrentItem(position, false)
        tagSearchViewModel.selected = position
    }

    private fun onCancelClicked() {
        logClick("")
        closeSearch()
    }

    private fun closeSearch() {
        activity?.hideKeyboard()
        parentFragmentManager.popBackStack()
    }

    /**
     * Builds a tag holding a single link at the fragment's point and stamps the passed link with
     * the app code from the config. The link object itself is changed. Closes the search after
     * adding the tag.
     */
    private fun insertTagLink(tagLink: MediaTagLinkSubComponent) {
        MediaTagSubComponent()
            .apply {
                point =
                    PointSubComponent().apply {
                        this.x = percentX
                        this.y = percentY
                    }
                tagLink.provider = apiConfig.appCode
                links = listOf(tagLink)
            }.let { imageTagViewModel.addImageTag(it) }

        closeSearch()
    }

    /**
     * Throws outside the view lifecycle, when binding is null.
     */
    private fun requireBinding(): ImageTagSearchFragmentBinding = binding!!
}
