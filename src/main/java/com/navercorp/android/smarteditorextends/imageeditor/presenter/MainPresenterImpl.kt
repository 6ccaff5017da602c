/*
 * Drives a multi-image editor screen. It keeps one ImageModel per input path, tracks the current
 * image index and menu, and passes filter operations to the model at the current or a given index.
 * UI changes are emitted through PublishSubjects, which views receive as Flowables that keep only
 * the newest item; direct UI actions go through ImageEditorView. Several independent flags
 * together decide whether isInteractionLocked blocks menu selection. Saving sends every image
 * through an off-screen filter chain on an IO thread, collects the paths on the main thread, and
 * hands them to the view when the stream completes.
 */
package com.navercorp.android.smarteditorextends.imageeditor.presenter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Environment
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature
import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.CropFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxMultipleStickerFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialSignFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutThumbnailCache
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextScalable
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextState
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import com.navercorp.android.vfx.lib.VfxRenderer
import editorview.ImageEditorView
import editor.geometry.TransformableRect
import app.imageeditor.storage.ImageEditorPrefs
import app.editor.util.DisplayUtils
import app.editor.util.ImageUtils
import app.editor.util.MediaStoreSaver
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.launch
import particle.BaseImageParticle
import particle.ImageParticle
import kotlin.math.roundToInt

class MainPresenterImpl(
    private val view: ImageEditorView,
    imagePaths: List<String>,
    initialSaveDirectory: String?,
) : ImageEditorPresenter {

    private companion object {
        private const val DEFAULT_SIGN_TEXT = "Smart Editor"
    }

    /**
     * Computed once from the number of images and shared by every ImageModel. saveImage also uses
     * it to shrink the decode bounds from the screen size.
     */
    private val fitScale = ImageUtils.computeMemoryScale(imagePaths.size)
    private val images = imagePaths.map { path ->
        ImageModel(path, fitScale)
    }
    /**
     * Default relative directory under Pictures; init replaces it when the constructor gets a
     * non-blank directory.
     */
    private var saveDirectory = "${Environment.DIRECTORY_PICTURES}${File.separator}ImageEditor"

    /**
     * These subjects are hot, so a subscriber only sees items emitted after it subscribes. The
     * Flowable getters below use LATEST backpressure, so a slow consumer skips to the newest item.
     */
    private val signChangeSubject = PublishSubject.create<Boolean>()
    private val menuSubject = PublishSubject.create<MainMenu>()
    private val positionSubject = PublishSubject.create<Int>()
    private val resetIndexSubject = PublishSubject.create<Int>()
    private val resetSubject = PublishSubject.create<VfxTransformFilterModel.ResetType>()
    private val busySubject = PublishSubject.create<Boolean>()
    private val enabledSubject = PublishSubject.create<Boolean>()

    /**
     * touchActive, canvasChanging, locked and pending each block selectMenu on their own;
     * isInteractionLocked ORs them together.
     */
    private var touchActive = false
    private var canvasChanging = false
    private var squareMosaic = false
    private var locked = false
    private var pending = false
    private var enabled = true
    private var currentIndex = 0
    private var currentMenu: MainMenu? = null
    private var currentFeature: ImageEditorFeature? = null
    private var editorFeatures: List<ImageEditorFeature>? = null
    private var cropRatios: List<CropRatio>? = null
    /**
     * Holds the first non-null bound passed to setImageBound. The sign branch of saveImage needs
     * it when the image has no active transform.
     */
    private var imageBound: Rect? = null
    private var saveDisposable: Disposable? = null
    private var rotateCropListener: RotateCropView.CanvasBoundListener? = null
    /**
     * Filled by the save subscriber on the main thread. Its size drives the progress count.
     */
    private val savedPaths = mutableListOf<String>()
    /**
     * Keyed by image index. A true entry for the current index blocks interaction, and a missing
     * key counts as false.
     */
    private val lutChangedByIndex = mutableMapOf<Int, Boolean>()
    private var signText = DEFAULT_SIGN_TEXT

    init {
        // A null, empty or whitespace-only directory keeps the default Pictures path.
        saveDirectory = initialSaveDirectory?.takeIf(String::isNotBlank) ?: saveDirectory
        // The resume hook is only installed when the view is itself a LifecycleOwner; otherwise
        // images are never rechecked on resume.
        val lifecycleOwner = view as? LifecycleOwner
        lifecycleOwner?.lifecycle?.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    // Runs in the view's lifecycle scope, so the check is cancelled with the view
                    // instead of outliving it.
                    owner.lifecycleScope.launch {
                        checkImageModification()
                    }
                }
            },
        )
    }

    override fun getMenuFlowable(): Flowable<MainMenu> =
        menuSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Throws IllegalStateException if read before selectMenu or closeMenu has set a menu.
     */
    override fun getCurrentMenu(): MainMenu = checkNotNull(currentMenu)

    override fun setEditorFeatures(features: List<ImageEditorFeature>?) {
        editorFeatures = features
    }

    override fun getEditorFeatures(): List<ImageEditorFeature>? = editorFeatures

    override fun getImageCount(): Int = images.size

    override fun getCurrentFeature(): ImageEditorFeature? = currentFeature

    override fun setTouchActive(active: Int) {
        // Any non-zero value counts as active, so both 1 and 2 lock interaction.
        touchActive = active != 0
    }

    override fun getCurrentIndex(): Int = currentIndex

    override fun setCurrentIndex(index: Int) {
        currentIndex = index
        // Cached LUT thumbnails are dropped on every index change so they are rebuilt for the
        // newly shown image.
        LutThumbnailCache.clearCache()
        view.updatePageIndicator(index)
    }

    override fun setCurrentFeature(feature: ImageEditorFeature?) {
        currentFeature = feature
    }

    override fun showRotateCrop(canvasBottom: Int, canvasBoundListener: RotateCropView.CanvasBoundListener) {
        rotateCropListener = canvasBoundListener
        // The listener is stored before the position is emitted, so a subscriber reacting to the
        // emission can already call getRotateCropListener.
        positionSubject.onNext(canvasBottom)
    }

    override fun getPositionFlowable(): Flowable<Int> =
        positionSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Throws IllegalStateException if called before showRotateCrop has stored a listener.
     */
    override fun getRotateCropListener(): RotateCropView.CanvasBoundListener = checkNotNull(rotateCropListener)

    override fun addSignImage(imagePath: String) {
        val particle = ImageParticle(imagePath)
        applySignFilter(particle)
    }

    override fun getSignEditor(): SignTextScalable {
        // A previously saved text sign wins; only when none is stored is a default one built from
        // the current signText.
        val saved = ImageEditorPrefs.loadTextSign(view.context)
        return saved ?: createDefaultSignEditor()
    }

    override fun saveTextSign(textSign: SignTextScalable) {
        ImageEditorPrefs.saveTextSign(view.context, textSign)
    }

    /**
     * Returns null for an out-of-range index, whereas getImageModel throws.
     */
    override fun getCurrentImage(): ImageModel? = images.getOrNull(currentIndex)

    override fun setPending(toggle: Boolean) {
        pending = toggle
    }

    override fun setSignText(text: String) {
        signText = text
    }

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        enabledSubject.onNext(enabled)
    }

    override fun getEnabledFlowable(): Flowable<Boolean> =
        enabledSubject.toFlowable(BackpressureStrategy.LATEST)

    override fun getResetFlowable(): Flowable<VfxTransformFilterModel.ResetType> =
        resetSubject.toFlowable(BackpressureStrategy.LATEST)

    override fun resetTransform() {
        resetSubject.onNext(VfxTransformFilterModel.ResetType.RESET_TO_DEFAULT)
    }

    override fun disableFilter(filterType: VfxFilterModel.FilterType) {
        getImageModel(currentIndex).disableFilter(filterType)
    }

    override fun setBusy() {
        busySubject.onNext(true)
    }

    override fun setIdle() {
        busySubject.onNext(false)
    }

    /**
     * True as soon as any single image reports a change.
     */
    override fun hasModifications(): Boolean = images.any(ImageModel::isChanged)

    /**
     * The cancel dialog appears only when there is something to lose; with no modified image the
     * editor closes directly.
     */
    override fun checkSaveState() {
        if (hasModifications()) {
            view.showCancelDialog()
        } else {
            view.closeEditor()
        }
    }

    override fun addFilter(index: Int, filterModel: VfxFilterModel) {
        getImageModel(index).addFilter(
            filterModel,
        )
    }

    override fun getFilterAddedSubject(index: Int): PublishSubject<VfxFilterModel> =
        getImageModel(index).filterAdded

    override fun getFilterChangedSubject(index: Int): PublishSubject<VfxFilterModel> =
        getImageModel(index).filterChanged

    override fun getCropRatioFlowable(index: Int): Flowable<CropRatio> =
        getImageModel(index).cropRatioFlowable

    override fun getTransformFlowable(index: Int): Flowable<TransformableRect> =
        getImageModel(index).eventFlowable

    override fun getBusyFlowable(): Flowable<Boolean> =
        busySubject.toFlowable(BackpressureStrategy.LATEST)

    override fun getResetIndexFlowable(): Flowable<Int> =
        resetIndexSubject.toFlowable(BackpressureStrategy.LATEST)

    override fun getSignChangeSubject(): PublishSubject<Boolean> = signChangeSubject

    override fun close() {
        view.closeEditor()
    }

    override fun selectMenu(menu: MainMenu) {
        // Ignored while any lock is set, so currentMenu stays unchanged and nothing is emitted.
        if (isInteractionLocked()) {
            return
        }
        // currentMenu is assigned before the view and subscribers are notified, so getCurrentMenu
        // already returns the new menu inside their callbacks.
        currentMenu = menu
        view.openSubMenu(menu)
        menuSubject.onNext(menu)
    }

    override fun closeMenu() {
        // CLOSED is a real menu value, so getCurrentMenu stops throwing after this call.
        currentMenu = MainMenu.CLOSED
        menuSubject.onNext(MainMenu.CLOSED)
    }

    override fun onPageChanged(index: Int) {
    }

    override fun getCropRatios(): List<CropRatio>? = cropRatios

    fun isInteractionLocked(): Boolean {
        // Only the LUT change state of the current image counts; a pending LUT change on another
        // index does not lock.
        val changed = lutChangedByIndex[currentIndex] == true
        return changed || touchActive || canvasChanging || locked || pending
    }

    override fun onCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            // While locked a checked event is dropped entirely, without a refresh.
            if (locked) {
                return
            }
            // With no image at currentIndex the call returns before refreshing the view; otherwise
            // the current image's filters are reset and the view is refreshed.
            getCurrentImage()?.resetFilters() ?: return
        }
        view.refreshView()
    }

    override fun applyCropRatio(cropRatio: CropRatio) {
        getImageModel(currentIndex).publishCropRatio(cropRatio)
    }

    override fun hasCropRatios(): Boolean = !cropRatios.isNullOrEmpty()

    override fun getFitScaleValue(): Double = fitScale.toDouble()

    override fun isFilterApplied(filterType: VfxFilterModel.FilterType): Boolean =
        getImageModel(currentIndex).isApplied(filterType)

    override fun applyFilterAt(index: Int, filterType: VfxFilterModel.FilterType) {
        getImageModel(index).applyFilter(filterType)
    }

    override fun enableFilter(filterType: VfxFilterModel.FilterType) {
        getImageModel(currentIndex).enableFilter(filterType)
    }

    override fun clearFilter(filterType: VfxFilterModel.FilterType) {
        getImageModel(currentIndex).clearFilter(filterType)
    }

    override fun resetFilter(filterType: VfxFilterModel.FilterType) {
        // The transform filter is released and the preview reloads from cache instead; every other
        // type is removed from the image.
        if (filterType == VfxFilterModel.FilterType.TRANSFORM_FILTER) {
            getFilterModel<VfxTransformFilterModel>(
                currentIndex,
                VfxFilterModel.FilterType.TRANSFORM_FILTER,
            ).release()
            resetSubject.onNext(VfxTransformFilterModel.ResetType.RESET_TO_CACHE)
            return
        }
        getImageModel(currentIndex).removeFilter(filterType)
    }

    override fun resetIndex() {
        resetIndexSubject.onNext(0)
    }

    override fun setImageBound(rect: Rect?) {
        // Only the first non-null rect is kept; later calls, including null ones, leave it
        // unchanged.
        if (imageBound == null && rect != null) {
            imageBound = rect
        }
    }

    override fun setLutChangedByIndex(index: Int, changed: Boolean) {
        lutChangedByIndex[index] = changed
    }

    override fun setCropRatios(cropRatios: List<CropRatio>?) {
        this.cropRatios = cropRatios
    }

    override fun cancelSaving() {
        // Disposing stops further onNext and onComplete calls, so finishWithPaths is not reached
        // after a cancel.
        saveDisposable?.takeIf { !it.isDisposed }?.dispose()
        savedPaths.clear()
        view.dismissProgressDialog()
    }

    override fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    override fun resetImageAt(index: Int) {
        getImageModel(index).clearFilters()
    }

    override fun getImageModel(index: Int): ImageModel = images[index]

    override fun <T : VfxFilterModel> getFilterModel(
        index: Int,
        filterType: VfxFilterModel.FilterType,
    ): T = getImageModel(index).getConfiguredFilter(filterType)

    @SuppressLint("CheckResult")
    override fun notifyFavoriteLutIntensityChanges(lutType: LutType) {
        // No scheduler is set, so the whole pass runs synchronously on the calling thread. It
        // skips the current image and any image without an active look-up, bokeh or film filter.
        Observable.fromIterable(images)
            .filter { image ->
                getCurrentImage() != image &&
                    (
                        image.isFilterActive(VfxFilterModel.FilterType.LOOK_UP_FILTER) ||
                            image.isFilterActive(VfxFilterModel.FilterType.BOKEH_FILTER) ||
                            image.isFilterActive(VfxFilterModel.FilterType.FILM_FILTER)
                        )
            }
            .subscribe { image ->
                image.changeAppliedLutFromFavoriteToOriginal(lutType)
            }
    }

    override fun saveAllFilteredImages() {
        // The dialog is sized to the total image count, unchanged images included.
        view.showProgressDialog(getImageCount())
        // saveImage runs on an IO thread while results are delivered on the main thread, so
        // savedPaths and the view are only touched from the main thread.
        val observable = Observable.fromIterable(images)
            .subscribeOn(Schedulers.io())
            .map(::saveImage)
            .observeOn(AndroidSchedulers.mainThread())
        saveDisposable = observable.subscribe(
            { savedPath ->
                savedPaths.add(savedPath)
                // Once every image has produced a path the dialog is closed. Empty paths from
                // failed images still count here.
                if (savedPaths.size == images.size) {
                    view.dismissProgressDialog()
                } else {
                    // Shows the number of the image now being saved. With 3 images, the first
                    // result makes size 1 and shows 2.
                    view.updateProgress(savedPaths.size + 1)
                }
            },
            { error ->
                error.printStackTrace()
                // Any error other than the file-not-found cases caught in saveImage ends the whole
                // save and discards the paths collected so far.
                cancelSaving()
            },
            {
                var removedAny = false
                // Walks backwards so removeAt does not shift entries not yet visited. For example,
                // ["a", "", "b"] drops index 1 and leaves ["a", "b"].
                for (index in savedPaths.indices.reversed()) {
                    if (savedPaths[index].isNullOrEmpty()) {
                        savedPaths.removeAt(index)
                        removedAny = true
                    }
                }
                if (removedAny) {
                    Toast.makeText(
                        view.context,
                        R.string.se_ie_removed_file_not_save,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                // Only paths that are non-empty after the cleanup above are handed back to the
                // view.
                view.finishWithPaths(savedPaths)
            },
        )
    }

    override fun closeSubMenu(apply: Boolean) {
        view.closeSubmenu()
    }

    override fun onCropStarted() {
        canvasChanging = true
    }

    override fun onCropFinished() {
        canvasChanging = false
    }

    override fun onPreviewTapped() {
        // A tap toggles the bars only when no submenu has been opened or the last one was closed.
        if (currentMenu == null || currentMenu == MainMenu.CLOSED) {
            view.hideBars()
        }
    }

    override fun saveFilterState(filterType: VfxFilterModel.FilterType) {
        // Stores a backup of the current settings, which restoreFilterState later brings back or
        // commitFilterState discards for the same filter type.
        getFilterModel<VfxFilterModel>(currentIndex, filterType).backupSettings()
    }

    override fun restoreFilterState(filterType: VfxFilterModel.FilterType) {
        getFilterModel<VfxFilterModel>(currentIndex, filterType).restoreSettings()
    }

    override fun commitFilterState(filterType: VfxFilterModel.FilterType) {
        getFilterModel<VfxFilterModel>(currentIndex, filterType).discardLastBackup()
    }

    override fun toggleFilter(filterType: VfxFilterModel.FilterType) {
        // Flips the applied state of the current image's filter based on isFilterApplied.
        if (isFilterApplied(filterType)) {
            disableFilter(filterType)
        } else {
            enableFilter(filterType)
        }
    }

    override fun removeFilter(index: Int, filterType: VfxFilterModel.FilterType) {
        getImageModel(index).removeFilter(filterType)
    }

    override fun rotate90() {
        val transform = getFilterModel<VfxTransformFilterModel>(
            currentIndex,
            VfxFilterModel.FilterType.TRANSFORM_FILTER,
        )
        // Keeps the count in 0..3, so a fourth turn from 3 wraps to 0.
        transform.rightRotateCount = (transform.rightRotateCount + 1) % 4
        // The preview shows the model's transform again.
        resetSubject.onNext(VfxTransformFilterModel.ResetType.RESET_TO_CACHE)
    }

    override fun setSquareMosaic(squareMosaic: Boolean) {
        this.squareMosaic = squareMosaic
    }

    override fun isSquareMosaic(): Boolean = squareMosaic

    /**
     * Adds the particle to the current image's partial sign filter, then emits true so sign
     * listeners redraw.
     */
    private fun applySignFilter(particle: BaseImageParticle) {
        val model = getFilterModel<VfxPartialSignFilterModel>(
            currentIndex,
            VfxFilterModel.FilterType.PARTIAL_SIGN,
        )
        if (!model.hasParticles()) {
            model.clearParticles()
        }
        model.addParticle(particle)
        signChangeSubject.onNext(true)
    }

    private fun createDefaultSignEditor(): SignTextState {
        // The default sign uses the latest text from setSignText, with white text on black at
        // alpha 0, so no background shows.
        val signEditor = SignTextState()
        signEditor.setSignText(signText)
        signEditor.setSignTextColor(Color.WHITE)
        signEditor.setSignBackgroundColor(
            DisplayUtils.colorWithAlpha(Color.BLACK, 0),
        )
        return signEditor
    }

    private suspend fun checkImageModification() {
        // Only images reporting a change since load are reloaded. runCatching keeps one failing
        // reload from stopping the loop or escaping the coroutine.
        for (imageModel in images) {
            if (imageModel.isModifiedAfterLoad()) {
                kotlin.runCatching {
                    imageModel.reloadImageRect()
                }
            }
        }
    }

    private fun saveImage(imageModel: ImageModel): String {
        // A missing source file yields an empty path, which the save completion later removes and
        // reports with a toast.
        try {
            MediaStoreSaver.ensureFileExists(imageModel.path)
        } catch (_: FileNotFoundException) {
            return ""
        }
        val imagePath = imageModel.path
        // Unchanged images are returned with their source path and are not re-rendered.
        if (!imageModel.isChanged) {
            return imagePath
        }
        // Assigned inside apply, so the finally block releases the chain even if setting the
        // renderer or input bitmap throws.
        var createdChain: VfxImageFilterChain? = null
        return try {
            val imageRect = imageModel.imageRect
            val screen = DisplayUtils.getScreenSize()
            val imageChain = VfxImageFilterChain(
                imageRect.width(),
                imageRect.height(),
            ).apply {
                createdChain = this
                setRenderer(VfxRenderer(view.context))
                // Decode bounds are the screen size times fitScale; for example, a 1080x2340
                // screen with fitScale 0.5 gives 540x1170.
                setInputBitmap(
                    ImageUtils.decodeScaledBitmap(
                        imagePath,
                        (screen.x * fitScale).roundToInt(),
                        (screen.y * fitScale).roundToInt(),
                    ),
                    false,
                )
            }
            // Transform filters become crop filters; sticker and sign filters are applied last.
            val convertedFilters = mutableListOf<VfxFilterModel>()
            var partialSignFilter: VfxPartialSignFilterModel? = null
            var stickerFilter: VfxMultipleStickerFilterModel? = null
            // Transforms become crop filters in list order. Sticker and sign filters are held
            // back, and a later one of the same kind replaces an earlier one.
            for (filterModel in imageModel.getFilters()) {
                when (filterModel) {
                    is VfxTransformFilterModel -> {
                        // A fresh crop model is built from the type's factory and filled from the
                        // transform and the image rect.
                        val cropFilter = VfxFilterModel.FilterType.CROP_FILTER
                            .filterModel
                            .invoke() as CropFilterModel
                        cropFilter.loadFromTransform(filterModel, imageRect)
                        convertedFilters.add(cropFilter)
                    }

                    is VfxMultipleStickerFilterModel -> stickerFilter = filterModel
                    is VfxPartialSignFilterModel -> partialSignFilter = filterModel
                    else -> convertedFilters.add(filterModel)
                }
            }
            // Order sets layering: converted filters first, then stickers, then the sign on top.
            convertedFilters.forEach { filterModel ->
                filterModel.applyToOffScreen(imageChain, false)
            }
            stickerFilter?.applyToOffScreen(imageChain, false)
            partialSignFilter?.let { signFilter ->
                if (imageModel.isFilterActive(VfxFilterModel.FilterType.TRANSFORM_FILTER)) {
                    val transformFilter =
                        imageModel.getConfiguredFilter<VfxTransformFilterModel>(
                            VfxFilterModel.FilterType.TRANSFORM_FILTER,
                        )
                    signFilter.setTransform(
                        imageModel.transformOffset,
                        imageModel.translation,
                        imageModel.transformAngle,
                        imageModel.rotation,
                    )
                    signFilter.setOriginalImageBound(
                        imageRect,
                        transformFilter.cropWidthRatio,
                        transformFilter.cropHeightRatio,
                    )
                } else {
                    // This local shadows the class fitScale. checkNotNull throws
                    // IllegalStateException if setImageBound never got a rect; that error is not
                    // caught here and reaches the save error handler.
                    val fitScale = ImageUtils.computeFitScale(
                        Point(
                            checkNotNull(imageBound).width(),
                            checkNotNull(imageBound).height(),
                        ),
                        imageRect,
                        VfxTransformFilterModel(),
                    )
                    signFilter.setTransform(
                        fitScale,
                        imageModel.translation,
                        imageModel.transformAngle,
                        imageModel.rotation,
                    )
                    signFilter.setOriginalImageBound(imageRect, 1.0f, 1.0f)
                }
                signFilter.applyToOffScreen(imageChain, false)
            }
            imageChain.render()
            val bitmap = imageChain.resultBitmap
            // The file name is the current epoch milliseconds with a .jpg suffix. A
            // FileNotFoundException here yields an empty path as above.
            MediaStoreSaver.saveBitmap(
                view.context,
                checkNotNull(bitmap),
                saveDirectory,
                "${System.currentTimeMillis()}.jpg",
            )
        } catch (_: FileNotFoundException) {
            ""
        } finally {
            // Runs on every path out of the try block, including early returns and exceptions, so
            // the GPU chain never leaks.
            createdChain?.release()
        }
    }
}
