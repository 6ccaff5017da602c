package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu
import com.navercorp.android.vfx.lib.GLOffScreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxFilter

abstract class VfxFilterModel {
    // filterModel creates a new model for the type; usageLocation is the menu it belongs to
    enum class FilterType(var filterModel: () -> VfxFilterModel, val usageLocation: MainMenu) {
        NOT_DEFINED({ VfxNotDefinedFilterModel() }, MainMenu.CLOSED),
        FIND_FACE({ VfxFindFaceFilterModel() }, MainMenu.CLOSED),

        LOOK_UP_FILTER({ VfxLookUpFilterModel() }, MainMenu.FILTER),
        BOKEH_FILTER({ VfxBokehFilterModel() }, MainMenu.FILTER),
        FILM_FILTER({ VfxFilmFilterModel() }, MainMenu.FILTER),

        /**
         * TRANSFORM_FILTER and CROP_FILTER both belong to MainMenu.CROP, so a check against CROP
         * accepts either one.
         */
        TRANSFORM_FILTER({ VfxTransformFilterModel() }, MainMenu.CROP),

        CORRECTION_AUTO_FILTER({ VfxAutoCorrectionFilterModel() }, MainMenu.CORRECTION),
        CORRECTION_AUTO_WHITE_BALANCE_FILTER({ VfxAutoWhiteBalanceFilterModel() }, MainMenu.CORRECTION),
        BRIGHTNESS_FILTER({ VfxBrightnessFilterModel() }, MainMenu.CORRECTION),
        CONTRAST_FILTER({ VfxContrastFilterModel() }, MainMenu.CORRECTION),
        SATURATION_FILTER({ VfxSaturationFilterModel() }, MainMenu.CORRECTION),
        EXPOSURE_FILTER({ VfxExposureFilterModel() }, MainMenu.CORRECTION),
        SHARPNESS_FILTER({ VfxSharpnessFilterModel() }, MainMenu.CORRECTION),
        COLOR_TEMPERATURE_FILTER({ VfxColorTemperatureFilterModel() }, MainMenu.CORRECTION),
        TILT_SHIFT_BLUR_FILTER({ VfxTiltShiftBlurFilterModel() }, MainMenu.CORRECTION),
        VIGNETTING_BLUR_FILTER({ VfxVignettingBlurFilterModel() }, MainMenu.CORRECTION),
        VIGNETTING_COLOR_FILTER({ VfxVignettingColorFilterModel() }, MainMenu.CORRECTION),

        PARTIAL_MOSAIC_FILTER({ VfxPartialMosaicFilterModel() }, MainMenu.MOSAIC),
        MULTIPLE_STICKER_FILTER({ VfxMultipleStickerFilterModel() }, MainMenu.MOSAIC),
        FACE_DETECTION_STICKER_FILTER({ VfxFaceDetectionStickerFilterModel() }, MainMenu.MOSAIC),
        PARTIAL_BLUR_FILTER({ VfxPartialBlurFilterModel() }, MainMenu.MOSAIC),

        PARTIAL_SIGN({ VfxPartialSignFilterModel() }, MainMenu.SIGN),

        CROP_FILTER({ VfxCropFilterModel() }, MainMenu.CROP);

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
    abstract fun getFilter(): VfxFilter
    abstract fun getOutputFilter(): VfxFilter

    abstract fun createFilter(isOnScreen: Boolean): VfxFilter
    abstract fun attachFilter(filter: VfxFilter)
    abstract fun detachFilter(filter: VfxFilter)

    abstract fun drawOnScreen(glTextureView: VfxGLTextureView, isOnScreen: Boolean)
    abstract fun drawOffScreen(glOffScreenWindow: GLOffScreenWindow, isRequestRender: Boolean)

    /**
     * The filter is set before the render request so that the requested frame draws with the new
     * filter.
     */
    open fun applyFilter(glTextureView: VfxGLTextureView, filter: VfxFilter) {
        glTextureView.setFilter(filter)
        glTextureView.requestRender()
    }
    open fun onDetach() {
        // do nothing
    }

    /**
     * Release resets only isActive; needsRender keeps its value until clearNeedsRender is called.
     */
    open fun release() {
        isActive = false
    }

    abstract fun recycle()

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
