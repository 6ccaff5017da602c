/*
 * Drives the LUT filter sub-menu: it builds the adapter list, turns selections into look-up, bokeh
 * or film filters on the current image, and keeps a persisted set of favorite LUTs. The items list
 * and the ordered favorites map share state, since each favorite appears in the list as an enabled
 * copy beside the plain, disabled entry for the same LUT. Selection flows from setItemSelected to
 * onFilterSelectedInternal, which builds the filter model, sets its percent and leaves only one of
 * the three filter kinds active. The constructor snapshots all three filter states, which
 * onConfirm commits and onCancel restores.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup

import android.graphics.Bitmap
import app.imageeditor.storage.ImageEditorPrefs
import app.logging.ImageEditorLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.LutFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter
import io.reactivex.Observable
import kotlin.math.max

class LutFilterSubMenuPresenter(
    private val view: LutFilterContract.ViewContract,
    private val mainPresenter: ImageEditorPresenter
) : LutFilterContract.PresenterContract {
    /**
     * Filter being edited; null when original or nothing is selected or no LUT filter is active,
     * and setIntensity then does nothing.
     */
    private var mCurrentFilterModel: LutFilterModel? = null
    /**
     * Backing list for the adapter, returned as is by getVisibleItems and getAllItems and edited
     * in place, so index-based view notifications must follow each change.
     */
    private val items = mutableListOf<LutSettings>()
    /**
     * Favorites keyed by LUT, so a LUT appears at most once; insertion order is both the order
     * shown in the list and the order saved by resetFilter.
     */
    private var mFavoriteLutMap: LinkedHashMap<LutType, LutSettings> =
        linkedMapOf()
            private set

    /**
     * The enabled flag tells a favorite copy (true) from the plain entry of the same LUT (false).
     */
    private var mCurrentItem = LutSettings.createOriginal()

    /**
     * The filter states are snapshotted here, before any change, so onCancel can roll back.
     */
    init {
        mCurrentItem.applied = true
        view.setPresenter(this)
        prepareFilters()
    }

    override fun getCurrentItem(): LutSettings {
        return mCurrentItem
    }

    override fun resetFilter() {
        // Writes the favorites to preferences as IndexedName pairs, with the intensity in index
        // and the LUT path in name; loadFavoriteLuts reads the same shape back. Original and
        // nothing are never stored.
        val category = mFavoriteLutMap.entries
            .filter { it.key != LutType.nothing }
            .filter { it.key != LutType.original }
            .map { IndexedName(it.value.intensity, it.key.filepath) }
        // Any failure, including a missing context, is swallowed, so the favorites then stay only
        // in memory.
        runCatching {
            val context = requireNotNull(view.context)
            val json = Gson().toJson(category)
            ImageEditorPrefs.saveFavoriteLuts(context, json)
        }
    }

    override fun setIntensity(percent: Int) {
        if (mCurrentFilterModel == null) return
        applyIntensity(percent)
        view.showIntensity(percent)
    }

    override fun getCachedThumbnail(lutType: LutType, size: Int): Bitmap? {
        return when (lutType) {
            // Both non-filter entries use the cached image thumbnail instead of a per-LUT one.
            LutType.original, LutType.nothing -> LutThumbnailCache.getCachedImageThumbnail()
            else -> LutThumbnailCache.getCachedThumbnail(lutType)
        }
    }

    override fun commitIntensity() {
        // Only favorite copies keep their own intensity, so plain entries have nothing to commit.
        if (!mCurrentItem.enabled) return
        val targetItem = mCurrentItem.lutType
        val intensity = getCurrentIntensity(true)
        // Keys are unique, so at most one entry matches; it gets the current strength, the
        // favorites are saved, and the main presenter is told.
        mFavoriteLutMap.forEach {
            if (it.key == targetItem) {
                it.value.intensity = intensity
                resetFilter()
                mainPresenter.notifyFavoriteLutIntensityChanges(targetItem)
                return@forEach
            }
        }
    }

    override fun setItemSelected(item: LutSettings, animate: Boolean) {
        // Clears applied on every item that differs in LUT or enabled flag and sets it on each
        // that matches both, notifying only indexes that changed. Example: moving from plain A to
        // favorite A changes two rows even though the LUT is the same.
        items.forEachIndexed { idx, lutSettings ->
            if (lutSettings.applied && (lutSettings.lutType != item.lutType || lutSettings.enabled != item.enabled)) {
                lutSettings.applied = false
                view.notifyItemChangedAt(idx)
            } else if (!lutSettings.applied &&
                lutSettings.lutType == item.lutType &&
                lutSettings.enabled == item.enabled
            ) {
                lutSettings.applied = true
                view.notifyItemChangedAt(idx)
            }
        }
        val type = item.lutType
        view.notifyItemSelected(type)
        mCurrentItem = item
        when (type) {
            // Original and nothing detach the model and remove any active look-up, bokeh or film
            // filter.
            LutType.original, LutType.nothing -> {
                mCurrentFilterModel = null
                view.hideControls()
                removeFilterIfActive(VfxFilterModel.FilterType.LOOK_UP_FILTER)
                removeFilterIfActive(VfxFilterModel.FilterType.BOKEH_FILTER)
                removeFilterIfActive(VfxFilterModel.FilterType.FILM_FILTER)
            }
            else -> {
                onFilterSelectedInternal(item)
            }
        }


        // Scrolling passes both LUT and flag because the same LUT can be in the list twice.
        if (animate) {
            view.smoothScrollToItem(type, item.enabled)
        } else {
            view.scrollToItem(type, item.enabled)
        }
    }

    fun syncCurrentStrength() {
        val lutType = mCurrentItem.lutType
        // Runs only for a favorite copy with a live filter model: pushes the stored favorite
        // intensity into the filter's strength and the image, then saves the favorites again. The
        // early returns leave the whole function, not just the let block.
        mCurrentFilterModel?.let { filter ->
            if (!mCurrentItem.enabled) return
            if (!mFavoriteLutMap.containsKey(lutType)) return

            val data = mFavoriteLutMap[lutType]!!
            val intensity = data.intensity
            filter.setStrengthPercent(intensity)
            applyLutToModel(lutType, intensity, true)
            resetFilter()
        }
    }

    override fun getVisibleItems(): List<LutSettings> {
        // Rebuilds from storage on each call. Example with favorites A and B: original, A, B, the
        // createNothing item, the saved order, then the createNothingAlt item; with no favorites
        // the createNothing item is left out.
        items.clear()
        items.add(LutSettings.createOriginal())
        mFavoriteLutMap = loadFavoriteLuts()
        if(mFavoriteLutMap.isNotEmpty()) {
            // favorite LUT 를 위쪽에 둠
            items.addAll(mFavoriteLutMap.values)
            items.add(LutSettings.createNothing())
        }
        items.addAll(loadOrCreateSavedItems())
        items.add(LutSettings.createNothingAlt())
        return items
    }

    fun applyLutToModel(lutType: LutType?, intensity: Int, autoApply: Boolean = false) {
        // Does nothing without an image.
        val model = mainPresenter.currentImage ?: return
        model.applyLut(lutType, intensity, autoApply)
    }

    fun removeFilterIfActive(filterType: VfxFilterModel.FilterType) {
        val model = mainPresenter.currentImage ?: return
        // applyFilter is called for the type only while that filter is active on the image.
        if (model.isFilterActive(filterType)) {
            model.applyFilter(filterType)
        }
    }

    fun prepareFilters() {
        // Called from init before any filter change, so the saved states are those from when the
        // sub-menu opened.
        if (mainPresenter.currentImage == null) return
        mainPresenter.saveFilterState(VfxFilterModel.FilterType.LOOK_UP_FILTER)
        mainPresenter.saveFilterState(VfxFilterModel.FilterType.BOKEH_FILTER)
        mainPresenter.saveFilterState(VfxFilterModel.FilterType.FILM_FILTER)
    }

    fun loadCurrentFilter() {
        val model: ImageModel = mainPresenter.currentImage ?: return
        // Checks look-up, then bokeh, then film, taking the first active one; with none active the
        // model is cleared and mCurrentItem is left as it was.
        if (model.isFilterActive(VfxFilterModel.FilterType.LOOK_UP_FILTER)) {
            mCurrentFilterModel =
                model.getConfiguredFilter(VfxFilterModel.FilterType.LOOK_UP_FILTER) as LutFilterModel?
        } else if (model.isFilterActive(VfxFilterModel.FilterType.BOKEH_FILTER)) {
            mCurrentFilterModel =
                model.getConfiguredFilter(VfxFilterModel.FilterType.BOKEH_FILTER) as LutFilterModel?
        } else if (model.isFilterActive(VfxFilterModel.FilterType.FILM_FILTER)) {
            mCurrentFilterModel =
                model.getConfiguredFilter(VfxFilterModel.FilterType.FILM_FILTER) as LutFilterModel?
        } else {
            mCurrentFilterModel = null
            return
        }

        val currentLutType = mCurrentFilterModel?.lutType ?: LutType.original
        val enabled = mCurrentFilterModel?.enabled ?: false
        // The item's intensity comes from the filter's percent for its enabled flag;
        // syncCurrentStrength below then overwrites the filter strength with the saved favorite
        // value when the item is a favorite.
        if (mCurrentFilterModel != null) {
            mCurrentItem = LutSettings(
                type = 0,
                enabled = enabled,
                intensity = getCurrentIntensity(enabled),
                lutType = currentLutType
            )
        }

        syncCurrentStrength()
    }

    fun getCurrentIntensity(enabled: Boolean): Int {
        // Zero when no filter is being edited.
        return mCurrentFilterModel?.getPercent(enabled) ?: 0
    }

    fun loadFavoriteLuts(): LinkedHashMap<LutType, LutSettings> {
        // A parse error, a missing context or a null result all give an empty map.
        val json = try {
            Gson().fromJson<List<IndexedName>?>(
                ImageEditorPrefs.getFavoriteLuts(requireNotNull(view.context)),
                SavedLutListTypeToken().type
            )
        } catch (e: Exception) {
            null
        } ?: return linkedMapOf()

        val items = linkedMapOf<LutType, LutSettings>()
        // Each entry becomes an enabled favorite whose intensity is the stored index; a repeated
        // LUT replaces the earlier value but keeps its first position.
        json.forEach {
            val lutType: LutType = LutType.getLutTypeFrom(it.name)
            items[lutType] = LutSettings(0, true, it.index, lutType)
            ImageEditorLogger.log(
                "fromJson",
                "lutType: $lutType",
            )
        }

        items.forEach { (k, _) ->
            ImageEditorLogger.log(
                "fromJson_afterLoad",
                "lutType: $k",
            )
        }

        return items
    }


    fun createFilterModel(filterType: LutType): LutFilterModel? {
        val model: ImageModel = mainPresenter.currentImage ?: return null
        // Film paths are checked before bokeh paths, so a type with both goes to the film filter.
        val which = when {
            filterType.hasFilmPath() -> VfxFilterModel.FilterType.FILM_FILTER
            filterType.hasBokehPath() -> VfxFilterModel.FilterType.BOKEH_FILTER
            else -> VfxFilterModel.FilterType.LOOK_UP_FILTER
        }
        // The image's configured filter of that kind is changed in place and returned, rather than
        // a new model being built.
        val model2 = (model.getConfiguredFilter(which) as LutFilterModel).apply {
            enabled = mCurrentItem.enabled
            lutType = filterType
        }
        return model2
    }

    fun loadOrCreateSavedItems(): List<LutSettings> {
        // Only fields marked with Expose are read and written.
        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
        var savedItems: List<LutSettings>? = null
        // The default order is rebuilt when nothing valid is stored, including entries without a LUT name.
        val needsCreate = try {
            // A missing stored order becomes an empty string, which Gson parses to null and so
            // triggers a rebuild.
            val stored = gson.fromJson<List<LutSettings>?>(
                ImageEditorPrefs.getFilterOrder(requireNotNull(view.context)) ?: "",
                FavoriteFilterListTypeToken().type
            )
            savedItems = stored
            stored.isNullOrEmpty() || stored.any {
                it.lutType.name.isEmpty()
            }
        } catch (e: Exception) {
            true
        }
        if (needsCreate) {
            val filterItems = mutableListOf<LutSettings>()
            // Default order: every LutType except nothing and original, in declaration order, as
            // plain entries at intensity 0.
            LutType.values()
                .filter { it != LutType.nothing }
                .filter { it != LutType.original }
                .forEach { lutType ->
                    filterItems.add(
                        LutSettings(
                            type = 0,
                            enabled = false,
                            intensity = 0,
                            lutType = lutType
                        )
                    )
                }
            savedItems = filterItems
            // Saving is best effort; the rebuilt list is returned even if saving fails.
            runCatching {
                ImageEditorPrefs.saveFilterOrder(
                    requireNotNull(view.context),
                    gson.toJson(filterItems)
                )
            }
        }
        return savedItems ?: arrayListOf()
    }



    fun isFavoriteType(type: LutType): Boolean {
        return mFavoriteLutMap.containsKey(type)
    }

    fun onFilterSelectedInternal(item: LutSettings) {
        val model: ImageModel = mainPresenter.currentImage ?: return
        val selectedLut: LutType = item.lutType
        mCurrentFilterModel = createFilterModel(item.lutType)
        if (mCurrentFilterModel == null) {
            ImageEditorLogger.logDebug(
                ">>",
                "onFilterSelectedInternal: mCurrentFilterModel is null"
            )
            return
        }

        // A favorite copy takes its strength from the favorites map; a plain entry takes the
        // intensity the image last stored for that LUT.
        if (item.enabled) {
            syncCurrentStrength()
            view.showIntensity(mCurrentFilterModel!!.strengthPercent)
        } else {
            val savedIntensity = model.getLutStrength(selectedLut)
            mCurrentFilterModel!!.setIntensityPercent(savedIntensity)
            view.showIntensity(savedIntensity)
        }

        view.setFavoriteChecked(isFavoriteType(selectedLut))

        // Only one of look-up, bokeh and film is kept active: the two kinds other than the new
        // filter's are removed before it is added.
        when (mCurrentFilterModel!!.getFilterType()) {
            VfxFilterModel.FilterType.FILM_FILTER -> {
                removeFilterIfActive(VfxFilterModel.FilterType.LOOK_UP_FILTER)
                removeFilterIfActive(VfxFilterModel.FilterType.BOKEH_FILTER)
            }

            VfxFilterModel.FilterType.LOOK_UP_FILTER -> {
                removeFilterIfActive(VfxFilterModel.FilterType.FILM_FILTER)
                removeFilterIfActive(VfxFilterModel.FilterType.BOKEH_FILTER)
            }

            VfxFilterModel.FilterType.BOKEH_FILTER -> {
                removeFilterIfActive(VfxFilterModel.FilterType.FILM_FILTER)
                removeFilterIfActive(VfxFilterModel.FilterType.LOOK_UP_FILTER)
            }

            else -> {
                ImageEditorLogger.logDebug(
                    ">>",
                    "onFilterSelectedInternal: FilterType is weird -> ${mCurrentFilterModel!!.getFilterType()}"
                )
            }
        }

        model.addFilter(mCurrentFilterModel!!)
    }


    fun removeFavoriteOnSubMenuItems(lutType: LutType?) {
        // Removes the first favorite copy of the LUT; after removal, the item that followed it
        // sits at index.
        val index = removeFirstMatchingIndex(items) {
            it.enabled && it.lutType == lutType
        }
        if (index < 0) return

        val prevIndex = index - 1
        val prev = items.getOrNull(prevIndex)
        val current = items.getOrNull(index)
        // Selection moves to the next favorite, else the previous one, else the first item.
        // Example: original, A, B, divider; removing A leaves B at 1, which is selected.
        when {
            current != null && current.enabled -> selectItemAt(index)
            prev != null && prev.enabled -> selectItemAt(prevIndex)
            else -> selectFirstItem()
        }
    }

    override fun loadItems() {
        // Order matters: the list must exist before loadCurrentFilter and syncViewWithModel mark
        // and scroll to entries.
        if(mainPresenter.currentImage == null) return

        // The adapter shows this list: original, favorites, the saved order.
        getVisibleItems()
        loadCurrentFilter()
        // initial synch and show indicator and button state
        syncViewWithModel()

        mCurrentFilterModel?.let { model ->
            scrollToModelItem(model)
        } ?:run {
            // With no active filter, the plain original entry is marked applied; fromIterable
            // without a scheduler runs this synchronously.
            Observable.fromIterable(items)
                .filter {
                    !it.enabled && it.lutType == LutType.original
                }
                .subscribe {
                    it.applied = true
                    view.notifyAdapterChanged()
                }
        }
    }

    // Returns the removed item's index; without a match, the last index visited.
    fun <T> removeFirstMatchingIndex(iterable: MutableIterable<T>, predicate: (T) -> Boolean): Int {
        // Starts at -1 so the first element visited counts as 0.
        var index = -1
        val iterator = iterable.iterator()
        while (iterator.hasNext()) {
            index++
            if (predicate(iterator.next())) {
                iterator.remove()
                break
            }
        }
        return index
    }

    fun scrollToModelItem(model: LutFilterModel) {
        view.scrollToItem(model.lutType, model.enabled)
    }

    fun selectAppliedFilter(filterEnabled: Boolean) {
        // Marks every entry matching the current LUT and the flag as applied and makes it the
        // current item; runs synchronously.
        Observable.fromIterable(items)
            .filter { getCurrentItem().lutType == it.lutType }
            .filter { filterEnabled == it.enabled }
            .subscribe {
                it.applied = true
                mCurrentItem = it
                view.notifyAdapterChanged()
            }
    }

    fun clearFilters() {
        // Rolls all three filter kinds back to the states saved in prepareFilters.
        mainPresenter.restoreFilterState(VfxFilterModel.FilterType.LOOK_UP_FILTER)
        mainPresenter.restoreFilterState(VfxFilterModel.FilterType.BOKEH_FILTER)
        mainPresenter.restoreFilterState(VfxFilterModel.FilterType.FILM_FILTER)
    }

    override fun isFavorited(): Boolean {
        val targetKey = mCurrentItem.lutType
        // When the current LUT is a favorite, its copy is removed from the list and the map, the
        // rest is saved, and true is returned; otherwise nothing changes and false is returned.
        if (mFavoriteLutMap.containsKey(targetKey)) {
            // If the favorite copy itself is selected, selection moves to a neighbour and the view
            // scrolls to the previous favorite, or to original when this is the last one; the size
            // check runs before the map removal, so 1 means only this favorite is left.
            if (mCurrentItem.enabled) {
                removeFavoriteOnSubMenuItems(targetKey)

                if(mFavoriteLutMap.size <= 1){
                    view.smoothScrollToItem(LutType.original, false)
                } else {
                    val prevKey =
                        mFavoriteLutMap.keys.elementAt(max(mFavoriteLutMap.keys.indexOf(targetKey) - 1, 0))
                    view.smoothScrollToItem(prevKey, true)
                }

            } else {
                // A plain entry is selected, so only the favorite copy is dropped and the
                // selection stays.
                items.removeAll {
                    it.enabled && it.lutType == targetKey
                }
            }

            mFavoriteLutMap.remove(targetKey)

            // need to remove the category divider item when there is no favorite items
            removeDividerItemIfEmpty()

            resetFilter()
            return true
        }
        return false
    }

    fun selectItemAt(index: Int) {
        val item = items.getOrNull(index)
        // Only favorite copies are selected here.
        if (item != null && item.enabled) {
            setItemSelected(item, true)
        }
    }

    fun selectFirstItem() {
        items.getOrNull(0)?.let {
            setItemSelected(it, animate = true)
        }
    }

    override fun getAllItems(): List<LutSettings> {
        return items
    }

    fun removeDividerItemIfEmpty() {
        if (mFavoriteLutMap.isNotEmpty()) return
        // Removes the first isTypeTwo item once no favorites remain.
        items.indexOfFirst { it.isTypeTwo }.let { index ->
            if (index >= 0) {
                items.removeAt(index)
            }
        }
    }

    fun syncViewWithModel() {
        // Shows the filter's percent, ticks the favorite box for favorite copies, marks the
        // matching entry applied and reapplies the LUT to the image.
        val model = mCurrentFilterModel ?: return
        val enabled = model.enabled
        view.showIntensity(model.getPercent(enabled))
        view.setFavoriteChecked(enabled)
        selectAppliedFilter(enabled)
        val filterType = model.lutType
        applyLutToModel(filterType, model.intensityPercent)
    }

    fun applyIntensity(percent: Int) {
        val model: ImageModel = mainPresenter.currentImage ?: return
        // Callers must make sure a filter model exists; setIntensity checks this.
        val filterModel = mCurrentFilterModel!!
        filterModel.enabled = mCurrentItem.enabled
        // Favorites change only the strength; plain entries change the intensity and reapply the
        // LUT to the image. The filter is added again in both cases.
        if (mCurrentItem.enabled) {
            filterModel.setStrengthPercent(percent)
        } else {
            filterModel.setIntensityPercent(percent)
            applyLutToModel(filterModel.lutType, percent)
        }
        model.addFilter(filterModel)
    }


    override fun canAddFavorite(): Boolean {
        // Adds the current plain entry as a favorite and returns true; favorite copies and LUTs
        // already in the map are refused with false.
        if (mCurrentItem.enabled) {
            return false
        }

        if (mFavoriteLutMap.containsKey(mCurrentItem.lutType)) {
            return false
        }

        val isFirstFavorite = mFavoriteLutMap.isEmpty()
        val intensity = getCurrentIntensity(false)
        val newItem = LutSettings(
            type = 0,
            enabled = true,
            intensity = intensity,
            lutType = mCurrentItem.lutType,
        )
        mFavoriteLutMap[mCurrentItem.lutType] = newItem
        resetFilter()

        // The new favorite goes after the last enabled item, or at 1 just below original if there
        // is none. Example: original, A, divider gives index 2.
        val i = items.indexOfLast { it.enabled }
        val favPosition = if (i == -1) 1 else i + 1
        items.add(favPosition, newItem)
        // For the first favorite, the createNothing item is inserted at 2, right after the new
        // entry, unless an isTypeTwo item already exists.
        if (isFirstFavorite) {
            val rv = items.any { it.isTypeTwo }
            if (rv) {
                setItemSelected(newItem, animate = true)
                return true
            }
            items.add(2, LutSettings.createNothing())
        }
        setItemSelected(newItem, true)
        return true
    }

    override fun createThumbnail(lutType: LutType, position: Int): Observable<Pair<LutType, Bitmap>> {
        // Positions outside the list or a missing image give an empty stream.
        if(position < 0 || position >= items.size) return Observable.empty()
        val model: ImageModel = mainPresenter.currentImage ?: return Observable.empty()

        val task = LutThumbnailCache.createFilteredThumbnail(
            model.path,
            view.context,
            lutType
        )
        // The thumbnail task is tied to the view's lifecycle.
        return view.bindLifecycle(task)
    }

    /** The LUT filters keep what was chosen. */
    override fun onConfirm() {
        mainPresenter.commitFilterState(VfxFilterModel.FilterType.LOOK_UP_FILTER)
        mainPresenter.commitFilterState(VfxFilterModel.FilterType.BOKEH_FILTER)
        mainPresenter.commitFilterState(VfxFilterModel.FilterType.FILM_FILTER)
    }

    /** The LUT filters go back to what they were when the sub-menu opened. */
    override fun onCancel() {
        clearFilters()
    }

    override fun onSettingsRequested() {
        view.launchSettings()
    }
}
