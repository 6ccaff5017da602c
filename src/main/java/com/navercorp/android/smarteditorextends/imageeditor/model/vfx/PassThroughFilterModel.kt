/*
 * Applies no effect of its own; it remembers the preview texture view it is handed so captureImage
 * can later grab that view's output and run face detection on the frame.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import capture.ScreenCapture
import options.CaptureFormat
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.BaseFilter2

/**
 * Filter model that keeps the GL texture view so its current picture can be captured.
 */
class PassThroughFilterModel : VfxFilterModel() {
    lateinit var glTextureView: VfxGLTextureView

    override fun getFilterType() = FilterType.NOT_DEFINED

    // Primary and secondary filter instances
    private var primaryFilter: BaseFilter = BaseFilter2()
    private var secondaryFilter: BaseFilter = BaseFilter2()

    override fun getActiveFilter() = primaryFilter
    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }
    override fun getInactiveFilter() = secondaryFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    /**
     * Returns a new BaseFilter on each call rather than either stored instance.
     */
    override fun createFilter(active: Boolean): BaseFilter {
        return BaseFilter()
    }

    /**
     * The only place glTextureView is assigned; nothing is added to the view or rendered.
     */
    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        this.glTextureView = glTextureView
    }

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        // No action needed for off-screen rendering
    }

    fun captureImage(
        originalDstFilterType: Int,
        listener: ScreenCapture.FaceListener
    ) {
        // Before applyToView has run there is no view, so the call returns and the listener is
        // never invoked.
        if (!this::glTextureView.isInitialized) {
            return
        }

        // Captures at the view's current size; the callback passes the frame and filter type to
        // ScreenCapture.findFaces and hands the result to the listener.
        glTextureView.configureOutput(
            originalDstFilterType,
            glTextureView.width,
            glTextureView.height,
            CaptureFormat { frame ->
                listener.onFacesFound(ScreenCapture.findFaces(frame, originalDstFilterType))
            },
            true
        )
    }

    override fun resetFilters() {
        primaryFilter = BaseFilter2()
        secondaryFilter = BaseFilter2()
    }
}
