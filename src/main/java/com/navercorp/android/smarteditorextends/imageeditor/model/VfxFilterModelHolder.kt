package com.navercorp.android.smarteditorextends.imageeditor.model

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.HistoryFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Keeps at most one model per FilterType and reports changes through the two subjects below
 * instead of returning them.
 */
class VfxFilterModelHolder {
    // 필터 모델이 추가되거나 변경될 때 발행된다.
    val modelUpdates = PublishSubject.create<VfxFilterModel>()

    // 필터의 갱신 요청이 필요할 때 발행된다.
    val refreshRequests = PublishSubject.create<VfxFilterModel>()

    /**
     * Putting a model whose type is already present replaces the earlier one.
     */
    private val filterModels = hashMapOf<VfxFilterModel.FilterType, VfxFilterModel>()

    /**
     * 보관 중인 모든 필터를 modelUpdates 로 다시 발행한다.
     */
    fun applyAllFilters() {
        // With no scheduler, every stored model is emitted to modelUpdates before this method
        // returns.
        Observable.fromIterable(filterModels.values)
            .subscribe {
                modelUpdates.onNext(it)
            }
    }

    fun putFilter(filterModel: VfxFilterModel, setActive: Boolean = false, sendRefresh: Boolean = false) {
        // This is applied on every call, so a put with defaults leaves the model inactive.
        filterModel.isActive = setActive
        filterModels.put(filterModel.getFilterType(), filterModel)
        if (sendRefresh) {
            // The refresh request is published before the model update.
            refreshRequests.onNext(filterModel)
        }
        modelUpdates.onNext(filterModel)
    }

    // 해당 필터를 적용(렌더)
    fun applyFilter(type: VfxFilterModel.FilterType) {
        filterModels[type]
            ?.takeIf { shouldRender(type) }
            ?.needsRender = true
    }

    // 해당 필터를 일시적으로 정지
    fun pauseFilter(type: VfxFilterModel.FilterType) {
        filterModels[type]?.deactivate()
    }

    // 해당 필터를 해제
    fun releaseFilter(type: VfxFilterModel.FilterType) {
        filterModels[type]?.release()
    }

    /**
     * 제거 예정인 필터를 필터 맵에서 실제로 제거한다.
     */
    fun commitVfxFilters() {
        Observable.fromIterable(Iterable { removeFilterIf { !it.isActive } })
            .subscribe {
                it.value.deactivate()
                it.value.dispose()
                putFilter(it.value)
            }

    }

    fun getFilterList() = filterModels.values.toMutableList()

    fun isActive(key: VfxFilterModel.FilterType): Boolean {
        // A type that was never stored counts as inactive.
        return filterModels[key]?.isActive == true
    }

    /**
     * True when any bit overlaps, e.g. 3.hasFlag(1) is true and 2.hasFlag(1) is false.
     */
    private fun Int.hasFlag(flag: Int): Boolean {
        return this.and(flag).let {
            it != 0
        }
    }

    // 특정 상태에 대해서만 렌더링이 가능
    fun shouldRender(filterType: VfxFilterModel.FilterType): Boolean {
        val filterModel = filterModels[filterType] ?: return false
        // 제거 예정이면 렌더 객체를 생성할 이유가 없으며 어차피 필터 맵에서 제거될 것임
        if (!filterModel.isActive) return false

        return when (filterModel) {
            is HistoryFilterModel -> {
                // With bit 1 set in the default value, it always renders. Otherwise it renders
                // only at a nonzero percent, e.g. default 2 with percent 0 gives false.
                if (filterModel.getDefaultValue().hasFlag(1)) {
                    true
                } else {
                    filterModel.getPercent() != 0
                }
            }

            else -> {
                true
            }
        }
    }

    fun getOrCreateFilter(type: VfxFilterModel.FilterType) =
        filterModels[type] ?: filterModels.getOrPut(type, type.filterModel)

    // 조건에 맞는 필터를 해제하고 필터 맵에서 제거한다.
    private fun removeFilterIf(condition: (VfxFilterModel) -> Boolean): MutableIterator<MutableMap.MutableEntry<VfxFilterModel.FilterType, VfxFilterModel>> {
        // Removing through the iterator allows entries to be dropped while the map is being
        // iterated.
        with(filterModels.iterator()) {
            while (hasNext()) {
                val entry = next()
                if (condition(entry.value)) {
                    entry.value.dispose()
                    remove()
                }
            }
            return this
        }
    }

    /**
     * 해당 필터가 비활성화에서 활성화로 변경된다.
     */
    fun enableFilter(type: VfxFilterModel.FilterType) {
        filterModels[type]?.apply {
            isActive = true
            refreshRequests.onNext(this)
        }
    }

    /**
     * 활성화된 필터는 비활성화 후 초기화하고, 이미 비활성화된 필터는 필터 맵에서 제거한다.
     * */
    fun disableFilter(type: VfxFilterModel.FilterType) {
        val filterModel = filterModels[type] ?: return
        if (filterModel.isActive) {
            filterModel.isActive = false
            filterModel.resetFilters()
            putFilter(filterModel)
        } else {
            // The removed model is still sent as a refresh request after it has been disposed.
            filterModels.remove(type)?.dispose()
            refreshRequests.onNext(filterModel)
        }

        // 덮어쓴 값을 초기화
        if (filterModel is HistoryFilterModel) {
            filterModel.clearOverride()
        }

    }
}
