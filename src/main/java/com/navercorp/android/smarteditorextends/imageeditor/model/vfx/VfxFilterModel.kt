package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter

abstract class VfxFilterModel {
    // filterModel creates a new model for the type; usageLocation is the menu it belongs to
    enum class FilterType(var filterModel: () -> VfxFilterModel, val usageLocation: MainMenu) {
        NOT_DEFINED({ DefaultFilterModel() }, MainMenu.CLOSED),
        FIND_FACE({ PassThroughFilterModel() }, MainMenu.CLOSED),

        LOOK_UP_FILTER({ LookUpFilterModel() }, MainMenu.FILTER),
        BOKEH_FILTER({ BokehFilterModel() }, MainMenu.FILTER),
        FILM_FILTER({ FilmFilterModel() }, MainMenu.FILTER),

        /**
         * TRANSFORM_FILTER and CROP_FILTER both belong to MainMenu.CROP, so a check against CROP
         * accepts either one.
         */
        TRANSFORM_FILTER({ VfxTransformFilterModel() }, MainMenu.CROP),

        CORRECTION_AUTO_FILTER({ AutoLevelFilterModel() }, MainMenu.CORRECTION),
        CORRECTION_AUTO_WHITE_BALANCE_FILTER({ AutoWhiteBalanceFilterModel() }, MainMenu.CORRECTION),
        BRIGHTNESS_FILTER({ BrightnessFilterModel() }, MainMenu.CORRECTION),
        CONTRAST_FILTER({ ContrastFilterModel() }, MainMenu.CORRECTION),
        SATURATION_FILTER({ SaturationFilterModel() }, MainMenu.CORRECTION),
        EXPOSURE_FILTER({ ExposureFilterModel() }, MainMenu.CORRECTION),
        SHARPNESS_FILTER({ SharpnessFilterModel() }, MainMenu.CORRECTION),
        COLOR_TEMPERATURE_FILTER({ ColorTemperatureFilterModel() }, MainMenu.CORRECTION),
        TILT_SHIFT_BLUR_FILTER({ TiltShiftBlurFilterModel() }, MainMenu.CORRECTION),
        VIGNETTING_BLUR_FILTER({ VignettingBlurFilterModel() }, MainMenu.CORRECTION),
        VIGNETTING_COLOR_FILTER({ VignettingColorFilterModel() }, MainMenu.CORRECTION),

        PARTIAL_MOSAIC_FILTER({ VfxPartialMosaicFilterModel() }, MainMenu.MOSAIC),
        MULTIPLE_STICKER_FILTER({ VfxMultipleStickerFilterModel() }, MainMenu.MOSAIC),
        FACE_DETECTION_STICKER_FILTER({ VfxFaceDetectionStickerFilterModel() }, MainMenu.MOSAIC),
        PARTIAL_BLUR_FILTER({ VfxPartialBlurFilterModel() }, MainMenu.MOSAIC),

        PARTIAL_SIGN({ VfxPartialSignFilterModel() }, MainMenu.SIGN),

        CROP_FILTER({ CropFilterModel() }, MainMenu.CROP);

        /**
         * True only for the one menu in usageLocation, so NOT_DEFINED and FIND_FACE match only
         * MainMenu.CLOSED.
         */
        fun isAvailableWith(menu: MainMenu) = usageLocation == menu
    }

    /**
     * Starts false; the only reset shown here is clearNeedsRender.
     */
    var needsRender: Boolean = false

    var isActive : Boolean = false

    abstract fun getFilterType(): FilterType
    abstract fun getActiveFilter(): BaseFilter
    abstract fun setActiveFilter(filter: BaseFilter)
    abstract fun getInactiveFilter(): BaseFilter
    abstract fun setInactiveFilter(filter: BaseFilter)

    abstract fun createFilter(active: Boolean): BaseFilter
    abstract fun resetFilters()

    abstract fun applyToView(glTextureView: VfxGLTextureView, active: Boolean)
    abstract fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean)

    /**
     * The filter is added before the render request so that the requested frame draws with the new
     * filter.
     */
    open fun applyFilter(glTextureView: VfxGLTextureView, filter: BaseFilter) {
        glTextureView.addEffect(filter)
        glTextureView.requestRender()
    }
    open fun dispose() {
        // do nothing
    }

    /**
     * Release resets only isActive; needsRender keeps its value until clearNeedsRender is called.
     */
    open fun release() {
        isActive = false
    }

    /**
     * The settings of the model as a whole: the base keeps isActive, subclasses add their own
     * values (a history of them where the model has one).
     */
    private var savedActive = false

    open fun backupSettings() {
        savedActive = isActive
    }

    open fun restoreSettings() {
        isActive = savedActive
    }

    open fun clearHistory() {
        // nothing kept here beyond the last backup
    }

    open fun discardLastBackup() {
        // nothing kept here beyond the last backup
    }

    /**
     * Activate, deactivate and release only flip isActive here; overrides that add work should
     * still set the flag.
     */
    open fun activate() {
        isActive = true
    }

    open fun deactivate() {
        isActive = false
    }
    fun clearNeedsRender() {
        this.needsRender = false
    }
}
