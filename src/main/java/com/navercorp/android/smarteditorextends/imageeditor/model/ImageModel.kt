/*
 * Holds the editing state of one image file: its oriented bounds, read at screen size times scale,
 * the canvas and crop rectangles, VFX filter models kept by VfxFilterModelHolder, and LUT
 * intensities kept by LutIntensityStore. Menus fetch a filter through getConfiguredFilter, which
 * wires partial filters to the current transform and rects, and hand it back through addFilter.
 * Changes flow out through Rx subjects for the crop rect, the crop ratio and partial-selection
 * events. EditState snapshots rotation, crop ratio and LUT face rects so isEditChanged can compare
 * against them later.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model

import android.annotation.SuppressLint
import android.graphics.PointF
import android.graphics.Rect
import capture.ScreenCapture
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.BokehFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.FilmFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.LookUpFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.LutFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxRelativePartialFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio
import editor.geometry.TransformableRect
import editor.geometry.TransformableRectImpl
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.editor.util.DisplayUtils
import app.editor.util.ImageUtils
import kotlin.math.roundToInt

class ImageModel(val path: String, val scale: Float) {

    /**
     * Null until updateLutState first runs; while it is null, lutInfos is null and isEditChanged
     * is true.
     */
    var editState: EditState? = null
    var canvasRect: Rect = Rect()
    var cropRect: Rect = Rect()
    /**
     * PublishSubjects keep no last value, so subscribers to the flowables below only see items
     * emitted after they subscribe.
     */
    private val cropRectSubject: PublishSubject<Rect> = PublishSubject.create()
    private val eventSubject: PublishSubject<TransformableRect> = PublishSubject.create()
    private val cropRatioSubject: PublishSubject<CropRatio> = PublishSubject.create()
    /**
     * Starts at Long.MAX_VALUE so isModifiedAfterLoad reports false until markLoaded stamps a real
     * time.
     */
    private var loadTime: Long = Long.MAX_VALUE
    /**
     * Declared val, but reloadImageRect mutates it in place, so anyone holding this Rect sees the
     * reloaded bounds.
     */
    val imageRect: Rect

    init {
        // Bounds are requested at the screen size times scale, rounded; for example, a 1080x1920
        // screen at scale 0.5 gives a 540x960 request.
        val screen = DisplayUtils.getScreenSize()
        imageRect = ImageUtils.readImageBoundsOriented(
            path,
            (screen.x * scale).roundToInt(),
            (screen.y * scale).roundToInt(),
            false
        )
    }

    private val filterHolder: VfxFilterModelHolder = VfxFilterModelHolder()
    private val lutManager: LutIntensityStore = LutIntensityStore()

    val displayRect: Rect
        get() {
            // Sizes the image by displayScale, using imageRect's right and bottom as its extent
            // from the origin, then centres it along one axis of the canvas.
            val rect = Rect()
            val s = displayScale
            rect.right = (imageRect.right * s).toInt()
            rect.bottom = (imageRect.bottom * s).toInt()

            // Landscape results are centred vertically, others horizontally. For example,
            // imageRect 1000x500 at scale 0.5 gives 500x250; a canvas 600 high leaves a gap of
            // 350, so top becomes 175 and bottom 425, while left stays 0.
            if (rect.width() > rect.height()) {
                val gap = canvasRect.height() - rect.height()
                rect.top += gap / 2
                rect.bottom += gap / 2
            } else {
                val gap = canvasRect.width() - rect.width()
                rect.left += gap / 2
                rect.right += gap / 2
            }

            return rect
        }

    /**
     * The holder creates the filter on first request; unlike getConfiguredFilter, no
     * partial-filter setup is applied here.
     */
    fun getFilterModel(filterType: VfxFilterModel.FilterType): VfxFilterModel =
        filterHolder.getOrCreateFilter(filterType)

    val displayScale: Float
        get() = transformFilter.fitScale
    /**
     * Each access builds a new Flowable over the same subject; LATEST keeps only the newest
     * selection rect when a subscriber lags.
     */
    val eventFlowable: Flowable<TransformableRect>
        get() = eventSubject.toFlowable(BackpressureStrategy.LATEST)
    val translation: PointF
        get() = transformFilter.imageMovingOffset
    val transformAngle: Float
        get() = transformFilter.rotateDegree
    val transformOffset: Float
        get() = transformFilter.overallScale
    val lutInfos: List<ScreenCapture.FaceRect>?
        get() = if (editState != null) editState!!.lutInfos else null
    val rotation: Int
        get() = transformFilter.rightRotateCount
    val filterAdded: PublishSubject<VfxFilterModel>
        get() = filterHolder.modelUpdates
    val filterChanged: PublishSubject<VfxFilterModel>
        get() = filterHolder.refreshRequests

    /**
     * The cast relies on the holder storing a VfxTransformFilterModel under TRANSFORM_FILTER;
     * every transform getter above reads through this.
     */
    val transformFilter: VfxTransformFilterModel
        get() = filterHolder.getOrCreateFilter(VfxFilterModel.FilterType.TRANSFORM_FILTER) as VfxTransformFilterModel

    /**
     * The !! makes a null type throw NullPointerException, as in the other nullable-type wrappers
     * below.
     */
    fun isApplied(filterType: VfxFilterModel.FilterType?): Boolean =
        filterHolder.isActive(filterType!!)

    fun isFilterActive(filterType: VfxFilterModel.FilterType?): Boolean =
        filterHolder.shouldRender(filterType!!)

    val isChanged: Boolean
        get() {
            // The first active type in enum order decides the result, and the types after it are
            // not examined.
            for (filterType in VfxFilterModel.FilterType.values()) {
                if (filterType == VfxFilterModel.FilterType.NOT_DEFINED) continue
                if (filterType == VfxFilterModel.FilterType.TRANSFORM_FILTER) continue
                // 크롭 필터는 다른 변화가 없으면 변경이 아닌 것으로 간주
                if (filterType == VfxFilterModel.FilterType.CROP_FILTER) continue

                if (isFilterActive(filterType)) {
                    var changed = false
                    // 특수하게 부분서명은 파티클 유무로 변경 여부를 판단
                    if (filterType == VfxFilterModel.FilterType.PARTIAL_SIGN) {
                        val relativePartialFilter =
                            getConfiguredFilter<VfxRelativePartialFilterModel<*>>(filterType)
                        if (!relativePartialFilter.hasParticles()) changed = true
                    } else {
                        changed = isFilterActive(filterType)
                    }
                    return changed
                }
            }

            // Reached only when none of the non-skipped types is active; the answer then comes
            // from the transform filter alone.
            return transformFilter.isDefaultState()
        }

    // 로드 이후에 파일이 변경되었는지 여부
    suspend fun isModifiedAfterLoad(): Boolean {
        // lastModified runs on the IO dispatcher and returns 0 for a missing file, which compares
        // as not modified.
        return withContext(Dispatchers.IO) {
            return@withContext loadTime < File(path).lastModified()
        }
    }

    fun markLoaded() {
        loadTime = System.currentTimeMillis()
    }

    fun applyFilter(filterType: VfxFilterModel.FilterType?) {
        filterHolder.enableFilter(filterType!!)
    }

    fun clearFilters() {
        filterHolder.applyAllFilters()
    }

    fun removeFilter(filterType: VfxFilterModel.FilterType?) {
        filterHolder.disableFilter(filterType!!)
    }

    fun updateRects(canvasRect: Rect, cropRect: Rect) {
        // Subscribers run synchronously inside onNext before the fields are assigned, so reading
        // cropRect there yields the previous value.
        cropRectSubject.onNext(cropRect)
        this.canvasRect = canvasRect
        this.cropRect = cropRect
    }

    fun publishCropRatio(cropRatio: CropRatio) {
        cropRatioSubject.onNext(cropRatio)
    }

    val isEditChanged: Boolean
        get() {
            // Only an existing snapshot whose rotation and crop ratio both equal the current ones
            // counts as unchanged.
            if (editState != null &&
                editState!!.rotation == rotation &&
                editState!!.cropRatio == cropRatio
            ) {
                return false
            }
            return true
        }

    @Throws(FileNotFoundException::class)
    fun reloadImageRect() {
        val screen = DisplayUtils.getScreenSize()
        val rect = ImageUtils.readImageBoundsOriented(
            path,
            (screen.x * scale).roundToInt(),
            (screen.y * scale).roundToInt()
        )
        // set copies into the existing Rect instead of replacing it, which the val declaration
        // requires.
        imageRect.set(rect)
    }

    fun updateLutState(lutInfos: List<ScreenCapture.FaceRect>?) {
        // Creates the snapshot lazily, then records the current rotation and crop ratio with the
        // given face rects, so isEditChanged stays false until either of those changes.
        if (editState == null) editState = EditState()
        editState?.update(rotation, cropRatio, lutInfos)
    }

    // filterType에 해당하는 필터를 반환하며 반환전 필터까지 설정된다.
    fun <T : VfxFilterModel> getConfiguredFilter(filterType: VfxFilterModel.FilterType): T {
        // Creates the filter if it is missing. The partial setup below repeats on every call, so
        // the filter follows the latest transform and rects.
        val model = filterHolder.getOrCreateFilter(filterType)

        // region 부분필터인 경우 설정
        if (model is VfxPartialFilterModel<*>) {
            @Suppress("UNCHECKED_CAST")
            val partialFilter = model as VfxPartialFilterModel<TransformableRect>

            // selection 변화를 이벤트로 전달하는 용도
            if (!partialFilter.hasSelectionListener()) {
                partialFilter.setSelectionListener { rect: TransformableRect? ->
                    eventSubject.onNext(rect ?: TransformableRectImpl())
                }
            }
            // Passes overall scale, moving offset, rotate degree and right-rotation count, all
            // read from the transform filter.
            partialFilter.setTransform(
                transformOffset,
                translation,
                transformAngle,
                rotation
            )
            partialFilter.setImageRects(imageRect, canvasRect)
        } // endregion

        // Unchecked cast: if T does not match the stored model, a ClassCastException surfaces
        // where the caller uses the result.
        return model as T
    }

    /**
     * The menus hand their edited model here to have it drawn and saved: by default it is put active
     * (the holder drops an inactive model at its next commit) and the preview is asked to render it.
     */
    @JvmOverloads
    fun addFilter(filterModel: VfxFilterModel, saveable: Boolean = true, commit: Boolean = true) {
        filterHolder.putFilter(filterModel, saveable, commit)
    }

    @JvmOverloads
    fun applyLut(lutType: LutType?, strength: Int, commit: Boolean = false) {
        // Unlike addFilter, this does not commit by default; a null type throws
        // NullPointerException.
        lutManager.setIntensity(lutType!!, strength, commit)
    }

    fun clearFilter(filterType: VfxFilterModel.FilterType?) {
        filterHolder.applyFilter(filterType!!)
    }

    @SuppressLint("CheckResult")
    fun changeAppliedLutFromFavoriteToOriginal(lutType: LutType) {
        val filterList = filterHolder.getFilterList()

        // fromIterable over the holder's list runs synchronously on the calling thread, so the
        // models are changed before this returns; the Disposable is ignored.
        Observable.fromIterable(filterList)
            .filter { filterModel: VfxFilterModel? ->
                (filterModel is LookUpFilterModel
                        || filterModel is BokehFilterModel
                        || filterModel is FilmFilterModel)
            }
            .subscribe { model: VfxFilterModel? ->
                if (model is LookUpFilterModel) {
                    val lut = model
                    // For the matching LUT, the filter is disabled, its strength percentage is
                    // moved into intensity and its strength is zeroed; bokeh and film filters get
                    // the same three steps through their own setters.
                    if (lut.lutType == lutType) {
                        lut.enabled = false
                        lut.setIntensityFromPercent(lut.strengthAsPercent)
                        lut.setStrengthFromPercent(0)
                    }
                } else if (model is BokehFilterModel) {
                    val bokeh: LutFilterModel = model
                    if (bokeh.lutType == lutType) {
                        bokeh.enabled = false
                        bokeh.setIntensityPercent(bokeh.strengthPercent)
                        bokeh.setStrengthPercent(0)
                    }
                } else if (model is FilmFilterModel) {
                    val film = model
                    if (film.lutType == lutType) {
                        film.enabled = false
                        film.setIntensityFromPercent(film.strengthAsPercent)
                        film.setStrengthFromPercent(0)
                    }
                }
            }
    }

    fun enableFilter(filterType: VfxFilterModel.FilterType?) {
        filterHolder.enableFilter(filterType!!)
    }

    fun disableFilter(filterType: VfxFilterModel.FilterType?) {
        filterHolder.disableFilter(filterType!!)
    }

    fun resetFilters() {
        filterHolder.commitVfxFilters()
    }

    fun getFilters(): MutableList<VfxFilterModel> {
        return filterHolder.getFilterList()
    }

    fun getLutStrength(lutType: LutType?): Int {
        return getLutValue(lutType, false)
    }

    /**
     * forceOriginal goes to the store unchanged; getLutStrength always passes false.
     */
    fun getLutValue(lutType: LutType?, forceOriginal: Boolean): Int {
        return lutManager.getIntensity(lutType!!, forceOriginal)
    }

    /**
     * Derived from the transform filter, so this is the value that updateLutState snapshots and
     * isEditChanged compares.
     */
    val cropRatio: CropRatio
        get() = transformFilter.cropRatioOrDefault
    val cropRatioFlowable: Flowable<CropRatio>
        get() = cropRatioSubject.toFlowable(BackpressureStrategy.LATEST)
    val cropRectFlowable: Flowable<Rect>
        get() = cropRectSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * rotation and cropRatio change only through update, while lutInfos can also be assigned
     * directly.
     */
    class EditState {
        var rotation = 0
            private set
        var cropRatio: CropRatio? = null
            private set
        var lutInfos: List<ScreenCapture.FaceRect>? = null

        fun update(rotation: Int, cropRatio: CropRatio?, lutInfos: List<ScreenCapture.FaceRect>?) {
            this.rotation = rotation
            this.cropRatio = cropRatio
            this.lutInfos = lutInfos
        }
    }
}
