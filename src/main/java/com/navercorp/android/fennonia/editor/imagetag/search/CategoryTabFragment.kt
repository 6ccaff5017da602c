/*
 * Abstract base for search-result tab fragments. Each tab shares the activity-scoped view models.
 * In onCreate it picks its SearchCategory using the tab position stored by withTabPosition. Once
 * its view exists, it runs the subclass's doSearch for every query the shared flow emits. The
 * position must be in the arguments before onCreate runs.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class CategoryTabFragment : Fragment() {

    abstract fun doSearch(query: String)

    val imageTagViewModel by activityViewModels<ImageTagViewModel>()

    /**
     * The factory reads imageTagViewModel.imageTagSpec, so both activity-scoped models, shared by
     * every tab, must be resolvable.
     */
    val tagSearchViewModel by activityViewModels<ImageTagSearchViewModel> {
        ImageTagSearchViewModel.factory(imageTagViewModel.imageTagSpec)
    }

    lateinit var category: SearchCategory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if withTabPosition was never applied, and a position outside
        // items throws on indexing.
        val position = requireArguments().getInt(TAB_POSITION_KEY)
        category = tagSearchViewModel.items[position]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a recreated view.
        tagSearchViewModel.pageQueryFlow.onEach(::doSearch)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun selectItem(item: MediaTagLinkSubComponent) {
        tagSearchViewModel.itemSelected(item, true)
    }

    companion object {
        const val TAB_POSITION_KEY = "se_search_result_tab_position"

        // Stores the tab position in the fragment's arguments, reusing an existing bundle if present
        fun withTabPosition(
            fragment: CategoryTabFragment,
            position: Int
        ): CategoryTabFragment {

            val args = fragment.arguments ?: Bundle()
            // Overwrites any earlier position stored under the same key.
            args.putInt(TAB_POSITION_KEY, position)
            fragment.arguments = args

            return fragment
        }
    }
}
