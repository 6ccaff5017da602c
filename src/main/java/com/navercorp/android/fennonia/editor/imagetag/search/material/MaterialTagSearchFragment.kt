/*
 * Runs a paged material search for one category tab and shows the results in a staggered grid.
 * doSearch stores the query, and resetSearch cancels any running job and leaves a single loading
 * row. requestMaterialsInternal then fetches a page with the stored next-page parameters in a
 * view-lifecycle coroutine. It appends the results, a total-count header on the first page, and a
 * trailing loading row when more pages exist. The adapter calls requestMaterialsInternal again
 * when that row collapses. The query, nextParams, searchJob and the adapter's list are shared
 * state across these calls, and choosing a result turns it into a link sub-component passed to
 * selectItem.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.imagetag.ImageTagListDecoration
import com.navercorp.android.fennonia.editor.imagetag.search.CategoryTabFragment
import com.navercorp.android.fennonia.network.apis.MaterialSearchApi
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import document.subcomponent.MediaTagLinkSubComponent
import document.subcomponent.ThumbnailSubComponent
import editor.binding.SearchResultBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class MaterialTagSearchFragment : CategoryTabFragment() {


    /**
     * requireNotNull throws if the fragment was created without the key that newInstance stores.
     */
    private val editorKey: EditorKey by lazy {
        requireNotNull(BundleCompat.getParcelable(requireArguments(), "se_editor_key", EditorKey::class.java))
    }

    private val spanCount: Int by lazy {
        resources.getInteger(EditorResources.integer.image_tag_span_count)
    }

    private val searchApi: MaterialSearchApi by lazy {
        MaterialSearchApi(editorKey.config)
    }
    /**
     * The cast throws if this tab's category is not a MaterialTag.
     */
    private val material: MaterialTag by lazy {
        category as MaterialTag
    }
    /**
     * Created once per fragment, so the adapter and its rows outlive view recreation.
     */
    private val adapter: MaterialTagAdapter by lazy {
        MaterialTagAdapter(material, ::onMaterialItemSelected, ::requestMaterialsInternal)
    }
    /**
     * Alias of the adapter's own list, so every change here changes what the adapter shows.
     */
    private val items: MutableList<MaterialDisplayItem<*>> get() = adapter.items

    private var searchJob: Job? = null
    private var query: String? = null
    /**
     * Null before the first reset, empty after a reset so the next request fetches the first page,
     * and then replaced by the server's next-page values after each page.
     */
    private var nextParams: HashMap<String, String>? = null

    /**
     * Counts only real result rows, leaving out the header, loading and message rows.
     */
    fun countMaterialItems(): Int {
        return this.items.count {
            it is MaterialItemModel
        }
    }

    fun onMaterialItemSelected(item: MaterialItem) {
        val component = MediaTagLinkSubComponent().apply {
            url = item.link
            title = item.title
            iconType = if (material.id == "material-shopping") "shopping" else "normal"
            thumbnail = ThumbnailSubComponent().apply {
                src = item.image.orEmpty()
                width = item.imageWidth
                height = item.imageHeight
            }
            categoryId = material.id
            // Description is empty when the fragment has no context.
            description = this@MaterialTagSearchFragment.context?.let { buildSubtitle(item, it) }.orEmpty()
        }
        this.selectItem(component)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showLoadingItem() {
        this.items.clear()
        this.items.add(BooleanMaterialItem(true))
        this.adapter.notifyDataSetChanged()
    }

    /**
     * Cancels first so a page still in flight cannot append into the new result list.
     */
    fun resetSearch() {
        this.searchJob?.cancel()
        this.showLoadingItem()
        this.nextParams = hashMapOf()
    }

    fun requestMaterialsInternal() {
        val query = this.query
        // With no query yet, a load-more callback does nothing.
        if (query.isNullOrEmpty()) {
            return
        }

        // Uses the view lifecycle scope, so this must only run while the view exists, and the job
        // ends with the view.
        this.searchJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = material.request(
                    searchApi,
                    query,
                    nextParams ?: emptyMap()
                )
                // True when no result rows have been shown yet, which means this is the first
                // page.
                val first = items.firstOrNull{
                    it is MaterialItemModel
                } == null
                if (first && response.items.isEmpty()) {
                    showMessage(getString(CommonResources.string.se_text_imagetag_no_result_keyword))
                } else {
                    this@MaterialTagSearchFragment.removeLoadingItem()
                    // Computed after the loading row is removed. For example, [header, 20 results,
                    // loading] becomes 21 rows, so insertion starts at 21.
                    val positionStart = items.lastIndex + 1
                    val hasNotInserted = items.isEmpty()
                    val searchItems = response.items.map { MaterialItemModel(it) }
                    // Caps the page to what the total still allows. With a total of 45, 40 already
                    // shown and a page of 10, only 5 rows are added.
                    val count = response.total - this@MaterialTagSearchFragment.countMaterialItems()
                    var itemCount = searchItems.size.coerceIn(0, count)
                    items.addAll(
                        searchItems.subList(
                            0,
                            itemCount
                        )
                    )
                    // Only on the first page: the header goes to index 0, and since positionStart
                    // is 0 it falls inside the notified range.
                    if (hasNotInserted) {
                        items.add(
                            0,
                            MaterialText(
                                getString(
                                    CommonResources.string.se_text_list_total_count,
                                    response.total,
                                )
                            ),
                        )
                        itemCount += 1
                    }
                    this@MaterialTagSearchFragment.nextParams = hashMapOf<String, String>().also {
                        it += response.next.orEmpty()
                    }
                    // A trailing loading row is added only when the server gave next parameters
                    // and the total is not yet reached. It triggers the next page.
                    if (response.next.isNullOrEmpty() || this@MaterialTagSearchFragment.countMaterialItems() >= response.total) {
                    } else {
                        items.add(BooleanMaterialItem(false))
                        itemCount += 1
                    }
                    // A single range notification covers the results plus any header and loading
                    // row added. The removed loading row was notified on its own.
                    adapter.notifyItemRangeInserted(positionStart, itemCount)
                }
            } catch (error: Throwable) {
                // Rethrows if the search was cancelled, so cancellation is not reported as a failure
                coroutineContext.ensureActive()
                showError(error)
            }
        }
    }

    /**
     * Logs the error, then keeps existing results with a toast when more than one row is shown.
     * Otherwise it replaces the list with a failure message, which also lets doSearch retry the
     * same query.
     */
    fun showError(error: Throwable?) {
        error?.let {
            SEOneLogger.errorThrowable(
                "MaterialTagSearchFragment",
                it,
                true
            )
        }
        val activity = this.activity ?: return
        if (adapter.itemCount > 1) {
            ToastUtils.showResourceFor(
                activity,
                CommonResources.string.se_text_imagetag_search_failed,
                Toast.LENGTH_SHORT
            )
            this@MaterialTagSearchFragment.removeLoadingItem()
        } else {
            this.showMessage(getString(CommonResources.string.se_text_imagetag_search_failed))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showMessage(message: String) {
        this.items.clear()
        this.items.add(StringMaterialItem(message))
        this.adapter.notifyDataSetChanged()
    }

    /**
     * Calling this when the last row is not a loading row does nothing.
     */
    fun removeLoadingItem() {
        val items = adapter.items
        if (items.isNotEmpty() && items.last() is BooleanMaterialItem) {
            val lastIndex = items.lastIndex
            adapter.notifyItemRemoved(lastIndex)
            items.removeAt(lastIndex)
        }
    }

    override fun doSearch(query: String) {
        // && binds tighter than ||: the search runs for a new non-blank query, or for any query
        // while a message row is shown.
        if (query.isNotBlank() && query != this.query || items.firstOrNull() is StringMaterialItem) {
            this.query = query
            resetSearch()
            if (query.isNotEmpty()) {
                requestMaterialsInternal()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SearchResultBinding.inflate(
            inflater, container, false
        )
        binding.resultList.layoutManager = StaggeredGridLayoutManager(
            spanCount,
            StaggeredGridLayoutManager.VERTICAL
        )
        binding.resultList.adapter = adapter
        binding.resultList.addItemDecoration(
            ImageTagListDecoration(
                context = requireContext(),
                spanCount = spanCount
            )
        )

        return binding.root
    }

    override fun onDestroy() {
        // Clears the rows because the lazily held adapter and its list belong to the fragment, not
        // the view.
        items.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Stores the key under the same argument name that editorKey reads back.
         */
        fun newInstance(editorKey: EditorKey): MaterialTagSearchFragment {
            val args = Bundle()
            args.putParcelable("se_editor_key", editorKey)
            return MaterialTagSearchFragment().also {
                it.arguments = args
            }
        }
    }
}
