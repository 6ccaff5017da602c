/*
 * Drives a paged material search list. requestMaterials stores the category and query, and
 * queryChanged cancels any in-flight request and resets the adapter's list to a single loading
 * row. requestMaterialsInternal then fetches a page on the io scheduler and appends the results on
 * the main thread. Later pages are requested when the adapter calls onShowLoadMore, using the next
 * parameters saved from the previous response. The two photo orientation checkboxes edit an
 * orientation string that is sent as a request parameter, and a change restarts the search.
 */
package com.navercorp.android.fennonia.editor.material

import android.Manifest
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.navercorp.android.fennonia.commons.logging.SEFileLogger
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.commons.permission.PermissionUtil
import com.navercorp.android.fennonia.commons.ui.SEToast
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.network.apis.MaterialSearchApi
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.android.fennonia.network.model.material.MaterialList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MaterialFeeder(
    val activity: MaterialBrowserActivity,
    val adapter: MaterialAdapter,
    private val materialSearchApi: MaterialSearchApi
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Runs before the properties below are initialized and only stores a callback, so reaching the
     * loading row requests the next page with nextParams.
     */
    init {
        adapter.onShowLoadMore = { requestMaterialsInternal() }
    }

    /**
     * Parameters for the next request: queryChanged sets them for a fresh search, and each
     * response replaces them with its next map; when null, an empty map is sent.
     */
    private var nextParams: HashMap<String, String>? = null
    /**
     * The in-flight request, disposed when the query changes so a stale response is not delivered
     * into the reset list.
     */
    var disposable: Disposable? = null

    private var currentMaterial: Material? = null
    private var currentQuery: String? = null

    private val photoFilterLayout = activity.findViewById<View>(R.id.photo_filter_layout)
    private val filterPortrait = photoFilterLayout.findViewById<CheckBox>(R.id.filter_portrait)
    private val filterLandscape = photoFilterLayout.findViewById<CheckBox>(R.id.filter_landscape)

    /**
     * Concatenation of the tag strings of the checked orientation boxes; onCheckedChanged refuses
     * to let the last one be removed.
     */
    private var orientation = "PL"

    /**
     * Must stay after the checkbox properties, because Kotlin runs initializers in declaration
     * order and the views would not be assigned yet above them.
     */
    init {
        filterPortrait.setOnCheckedChangeListener(this)
        filterLandscape.setOnCheckedChangeListener(this)
    }

    /**
     * Counts only result rows, ignoring header, loading and message rows, so additions can be
     * capped at the server's total.
     */
    private val currentMaterialItemCount: Int
        get() {
            var count = 0
            getMaterials().forEach { if (it is MaterialItemViewModel) count++ }
            return count
        }

    private fun getMaterials(): ArrayList<MaterialListViewModel<*>> = adapter.materials

    /**
     * Leaves exactly one loading row, which stopLoading removes when the first page arrives;
     * passing false keeps the photo filter visible while the filter itself restarts the search.
     */
    fun prepareNewMaterials(initFilter: Boolean = true) {
        if (initFilter) {
            photoFilterLayout.visibility = View.GONE
        }
        getMaterials().clear()
        getMaterials().add(LoadMoreViewModel(true))
        adapter.notifyDataSetChanged()
    }

    private fun queryChanged(initFilter: Boolean = true, initParam: HashMap<String, String>? = null) {
        disposable?.dispose()
        disposable = null
        prepareNewMaterials(initFilter)
        var param = initParam
        // Photo searches with a non-empty query carry the current orientation unless the caller
        // already supplied one, as onCheckedChanged does.
        if (currentMaterial == Material.Photo) {
            currentQuery?.let { query ->
                if (query.isNotEmpty() && param?.containsKey("orientation") != true) {
                    if (param == null) {
                        param = hashMapOf(Pair("orientation", orientation))
                    } else {
                        param?.set("orientation", orientation)
                    }
                }
            }
        }
        nextParams = param
    }

    private fun requestMaterialsInternal() {
        // Nothing is requested until requestMaterials has set both the category and the query.
        val currentMaterial = currentMaterial ?: return
        val currentQuery = currentQuery ?: return

        // An empty Shopping query never reaches the API; the list is replaced by a placeholder
        // message instead.
        if (currentMaterial == Material.Shopping && currentQuery.isEmpty()) {
            showMessage(activity.getString(R.string.se_text_material_shopping_search_placeholder))
            return
        }
        val request = currentMaterial.request(materialSearchApi, currentQuery, nextParams ?: hashMapOf())
        disposable = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ materialList: MaterialList ->
                disposable = null
                // No result rows yet means this is the first page, and an empty first page
                // replaces the loading row with a no-results message; an empty later page falls
                // through and appends nothing.
                val isFirstLoad = getMaterials().none { it is MaterialItemViewModel }
                if (isFirstLoad && materialList.items.isEmpty()) {
                    showMessage(activity.getString(R.string.se_text_material_search_result_placeholder))

                } else {
                    stopLoading()
                    // Taken after the loading row is removed, so the inserted rows start where
                    // that row was.
                    val lastPos = getMaterials().lastIndex + 1
                    var itemCount = 0
                    // The list is empty here only on the first page, once its loading row is gone,
                    // so the header is added once; photo searches with a query get a header built
                    // without text, and others show the recommendation word or the total count.
                    if (getMaterials().isEmpty()) {
                        itemCount++
                        val hints = if (currentMaterial == Material.Photo && currentQuery.isNotEmpty()) {
                            CountHeaderViewModel()
                        } else {
                            CountHeaderViewModel(
                                activity.getString(
                                    if (currentQuery.isEmpty()) currentMaterial.recommendHeaderWord else R.string.se_text_material_list_total_count,
                                    materialList.total
                                )
                            )
                        }
                        getMaterials().add(0, hints)
                    }

                    // Built as a fresh map so nextParams does not share the response's map; a
                    // missing next leaves it empty.
                    val jobParams = HashMap<String, String>()
                    materialList.next?.let { jobParams.putAll(it) } // Backup for the next page
                    nextParams = jobParams

                    val materialItemList = materialList.items.map { MaterialItemViewModel(it) }

                    // Rows past the reported total are dropped: with total 25, 20 rows shown and a
                    // page of 10, min(10, max(0, 25 - 20)) keeps 5, and itemCount grows by 5.
                    val countBefore = currentMaterialItemCount
                    getMaterials().addAll(
                            materialItemList.subList(
                                    0,
                                    Math.min(materialItemList.size, Math.max(0, materialList.total - currentMaterialItemCount))
                            )
                    )
                    itemCount += currentMaterialItemCount - countBefore

                    // Add a loading item.
                    val loadMoreItem = LoadMoreViewModel(false)
                    // Another loading row is added only when the server gave next parameters, this
                    // page was non-empty and fewer than total rows are shown; otherwise paging
                    // stops.
                    if (materialList.next.isNullOrEmpty().not()
                            && materialList.items.isNotEmpty()
                            && currentMaterialItemCount < materialList.total) {
                        getMaterials().add(loadMoreItem)
                        itemCount++
                    }

                    if (currentMaterial == Material.Photo && currentQuery.isNotEmpty()) {
                        photoFilterLayout.visibility = View.VISIBLE
                    }

                    // One insert notification covers the header, the new rows and the loading row:
                    // a first page of 20 with more to come inserts 22 rows at position 0.
                    adapter.notifyItemRangeInserted(lastPos, itemCount)
                }
            }) { e ->
                SELog.e(TAG, e.message, e, true)
                showErrorMessage()
            }
    }

    /**
     * Replaces the whole list, including any loading row, so paging ends until a new search.
     */
    private fun showMessage(message: String) {
        getMaterials().clear()
        getMaterials().add(MessageViewModel(message))
        adapter.notifyDataSetChanged()
    }

    private fun stopLoading() {
        val materials = getMaterials()
        // Only a trailing loading row is removed; the adapter is notified at its index before the
        // row is dropped from the list.
        if (materials.isNotEmpty() && materials.last() is LoadMoreViewModel) {
            adapter.notifyItemRemoved(materials.lastIndex)
            materials.removeAt(materials.lastIndex)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Buttons without a String tag are ignored.
        val c = buttonView?.tag as? String ?: return
        if (isChecked) {
            if (!orientation.contains(c)) {
                orientation += c
            }
        } else {
            // Unchecking the only remaining orientation re-checks the box: from "PL", unchecking
            // the box tagged "P" leaves "L", and then unchecking "L" is undone.
            if (orientation == c) {
                buttonView.isChecked = true
                return
            } else if (orientation.contains(c)) {
                orientation = orientation.replace(c, "")
            }
        }
        // The search restarts only for a visible button while browsing Photo, and only when the
        // orientation differs from the one last sent; passing false keeps the filter row on
        // screen.
        if (buttonView.visibility == View.VISIBLE && currentMaterial == Material.Photo) {
            if (nextParams?.get("orientation") != orientation) {
                if (buttonView == filterPortrait) {
                    SENClicks.send("rlm.filterheight")
                } else if (buttonView == filterLandscape) {
                    SENClicks.send("rlm.filterwidth")
                }

                queryChanged(false, hashMapOf(Pair("orientation", orientation)))
                requestMaterialsInternal()
            }
        }
    }

    /**
     * Settings.System.getInt throws SettingNotFoundException when the brightness setting is
     * absent, and this annotation declares that to Java callers.
     */
    @Throws(Settings.SettingNotFoundException::class)
    fun requestMaterials(material: Material, query: String) {
        // Repeating the same category and query does nothing, so no duplicate request is made.
        if (material != currentMaterial || query != currentQuery) {
            currentMaterial = material
            currentQuery = query

            queryChanged()
            requestMaterialsInternal()

            // A few exact query strings trigger extra actions after the search starts; the logging
            // ones act only while the system brightness setting reads 0.
            when (query) {
                "smarteditorapp!@#" -> {
                    MaterialEgg(activity).show()
                }
                "fennonia_log_file_on" -> {
                    if (Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS) == 0) {
                        // File logging is enabled only once the storage permission is granted; a
                        // denial or a failed enable shows a retry toast.
                        PermissionUtil.runWithPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, {
                            if (SEFileLogger.enableFileLogger(activity)) {
                                SEToast.show(activity, "file log enabled.")
                            } else {
                                SEToast.show(activity, "file log failed. please try again.")
                            }
                        }, { _: Array<String> ->
                            SEToast.show(activity, "file log failed. please try again.")
                        })
                    }
                }
                "fennonia_log_file_off" -> {
                    if (Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS) == 0) {
                        SEFileLogger.disableFileLogger()
                        SEToast.show(activity, "file log disabled.")
                    }
                }
            }
        }
    }

    fun showErrorMessage() {
        // If items are already shown in the list, keep them and only show a toast.
        if (adapter.itemCount > 1) {
            SEToast.showWithoutCustomView(activity, R.string.se_popup_message_material_search_error, 0)
            stopLoading()
        } else {
            // With at most one row reported by the adapter, the whole list is replaced by the
            // error message.
            showMessage(activity.getString(R.string.se_popup_message_material_search_error))
        }
    }

    companion object {
        private const val TAG = "MaterialFeeder"
    }
}
