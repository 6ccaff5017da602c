/*
 * Hosts the image editor's preview screen. It inflates a frame holding a filter view, a
 * rotate/crop view, a loading view and an error label, and implements the preview view contract so
 * a DefaultPreviewPresenter can drive them. onViewCreated creates the presenter, makes the editor
 * lock while a filter runs, wires the crop listeners, then loads the image at the "image.position"
 * argument and subscribes. Presenter calls go to the crop view for geometry and to the filter view
 * for bitmaps and filters, and a sign ImageView can be added to the root frame and removed from
 * it. Rendering pauses and resumes with the lifecycle, and onDestroyView unsubscribes and drops
 * every view reference.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.preview

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorActivity
import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.ImageFilterView
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import options.FilterAppliedListener

class PreviewFragment : BaseFragment(), PreviewContract.PreviewView2 {
    /**
     * Root frame of the inflated layout; sign views are added to it, and it is null outside the
     * view lifecycle.
     */
    private var container: FrameLayout? = null
    private var filterView: ImageFilterView? = null
    private var cropView: RotateCropView? = null
    private var loadingView: View? = null
    private var errorView: TextView? = null

    /**
     * A new presenter is created each time the view is created, before the crop listeners and the
     * first load use it.
     */
    private var imagePresenter: DefaultPreviewPresenter? = null
    /**
     * The sign overlay currently shown; null when none is shown, and hideSignView resets it after
     * removing it from the container.
     */
    private var signImage: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.preview_fragment, container, false) as FrameLayout
        this.container = rootView
        filterView = rootView.findViewById<ImageFilterView?>(R.id.filter_view)
        cropView = rootView.findViewById<RotateCropView?>(R.id.crop_screen)
        loadingView = rootView.findViewById<View?>(R.id.loading)
        errorView = rootView.findViewById(R.id.tv_error)

        return rootView
    }

    /**
     * Unsubscribing first stops presenter updates; both views drop their bitmap and the filter
     * view is released before all references are nulled.
     */
    override fun onDestroyView() {
        imagePresenter?.unsubscribe()
        cropView?.setBitmap(null, false)
        filterView?.setImageBitmap(null)
        filterView?.release()
        filterView = null
        cropView = null
        container = null
        loadingView = null
        errorView = null
        signImage = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Rendering pauses here only while the activity reports the text sign editor as visible;
        // otherwise it keeps running until onStop.
        val editor = activity as? ImageEditorActivity
        if (editor?.textSignEditorVisible == true) {
            filterView?.pauseRendering()
        }
    }

    override fun onResume() {
        super.onResume()
        checkImageModification()
        // onStart has already resumed rendering; if the GL surface is still not initialized, a
        // second resume is tried 300 ms later in the fragment's lifecycle scope.
        if (filterView != null && !filterView!!.isGlSurfaceViewInitialized) {
            lifecycleScope.launch {
                delay(300)
                filterView?.resumeRendering()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        filterView?.resumeRendering()
    }

    override fun onStop() {
        super.onStop()
        filterView?.pauseRendering()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter must exist before setupCropView registers it as a listener and before
        // loadImage is called below.
        imagePresenter = DefaultPreviewPresenter(getImageEditor(), this)
        // 필터 적용 시작/종료 리스너 등록하여 캔버스 뷰 blocking 처리
        filterView?.setFilterAppliedListener(
            object : FilterAppliedListener {
                override fun onFilterProgress(progress: Double) {
                    // Every progress callback locks the editor, and onFilterApplied unlocks it, so
                    // the editor stays locked from the first progress report until the filter
                    // finishes.
                    getImageEditor().setLocked(true)
                }

                override fun onFilterApplied() {
                    getImageEditor().setLocked(false)
                }
            },
        )
        setupCropView()

        imagePresenter?.loadImage(getImagePosition())
        imagePresenter?.subscribe2()
    }

    /**
     * onResume also runs after the first load, but the image is loaded again only when the model
     * reports a change since its last load.
     */
    private fun checkImageModification() {
        val imagePosition = getImagePosition()
        val imageModel: ImageModel = getImageEditor().getImageModel(imagePosition)
        viewLifecycleOwner.lifecycleScope.launch {
            if (imageModel.isModifiedAfterLoad()) {
                imagePresenter?.loadImage(imagePosition)
            }
        }
    }

    private fun setupCropView() {
        cropView?.setOnViewingFactorUpdateListener(imagePresenter)
        cropView?.setOnCanvasBoundChangedListener(
            object : RotateCropView.CanvasBoundListener {
                override fun onCanvasBoundChangeStarted() {
                }

                // Each canvas bound change makes the presenter recompute the fit scale.
                override fun onCanvasBoundChanged() {
                    imagePresenter?.updateFitScale()
                }
            },
        )

        // 최초 캔버스 영역 설정
        cropView?.post { updateCanvasBound() }

        // Any angle change calls resetCropView, which reapplies the active position-based filter.
        cropView?.setOnAngleChangeListener { resetCropView() }
    }

    private fun updateCanvasBound() {
        // Passes the crop view's current canvas bound, or null once the crop view is gone.
        imagePresenter?.onCropRectChanged(cropView?.canvasBound)
    }

    /**
     * Only the first active filter is reapplied, checked in the order tilt-shift, vignetting blur,
     * vignetting color; nothing happens when there is no current image or none of these is active.
     */
    override fun resetCropView() {
        val imageModel = imagePresenter?.currentImage ?: return

        when {
            imageModel.isFilterActive(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER) -> {
                imageModel.applyFilter(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER)
            }

            imageModel.isFilterActive(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER) -> {
                imageModel.applyFilter(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)
            }

            imageModel.isFilterActive(VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER) -> {
                imageModel.applyFilter(VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER)
            }
        }
    }

    /**
     * requireArguments throws when the fragment has no arguments; a missing key yields position 0.
     */
    private fun getImagePosition(): Int = requireArguments().getInt("image.position")

    override fun setImageModel(imageModel: ImageModel) {
        filterView?.setImage(imageModel)
    }

    override fun setMenuSelected(enable: Boolean) {
        filterView?.setEnableOriginalImageShowing(enable)
    }

    override fun setCropMode(isCropMode: Boolean) {
        cropView?.setCropRotateEnable(isCropMode)
    }

    override fun showMenuOverlay() {
        cropView?.showOverlay()
    }

    override fun hideMenuOverlay() {
        cropView?.hideOverlay()
    }

    override fun resetTransform() {
        cropView?.resetTransform()
    }

    override fun showFilter(vfxFilterModel: VfxFilterModel) {
        filterView?.applyFilter(vfxFilterModel)
    }

    override fun showFilterModel(vfxFilterModel: VfxFilterModel) {
        filterView?.applyFilterValues(vfxFilterModel)
    }

    override fun setImageBitmap(imageBitmap: Bitmap) {
        // The same bitmap is given to both views.
        cropView?.setBitmap(imageBitmap, true)
        filterView?.setImageBitmap(imageBitmap)
    }

    /**
     * Forwards the presenter's transform state to the crop view unchanged.
     */
    override fun applyTransform(
        fitScale: Float,
        pinchScale: Float,
        rotateScale: Float,
        rotateDegree: Float,
        offsetX: Float,
        offsetY: Float,
        rotateCnt: Int,
        cropType: CropRatio,
        cropWidthRatio: Float,
        cropHeightRatio: Float,
    ) {
        cropView?.applyTransform(
            fitScale,
            pinchScale,
            rotateScale,
            rotateDegree,
            offsetX,
            offsetY,
            rotateCnt,
            cropType,
            cropWidthRatio,
            cropHeightRatio,
            false,
        )
    }

    override fun setCropRatio(cropRatio: CropRatio) {
        cropView?.setCropRatio(cropRatio, true)
    }

    override fun setCanvasBottom(
        bottom: Int,
        listener: RotateCropView.CanvasBoundListener,
    ) {
        cropView?.setCanvasBottom(bottom, listener)
    }

    override fun setSignBitmap(signBmp: Bitmap) {
        // Each call creates a new ImageView sized to the bitmap's pixel width and height.
        signImage = ImageView(context)
        container?.addView(signImage, signBmp.width, signBmp.height)
        signImage?.setImageBitmap(signBmp)
    }

    /**
     * True only when signImage exists and is still a child of the container; false when the
     * container is null.
     */
    override fun isSignShowing(): Boolean = signImage != null && container?.children?.any { it == signImage } ?: false

    override fun setSignPosition(
        x: Float,
        y: Float,
    ) {
        signImage?.x = x
        signImage?.y = y
    }

    override fun setSignScale(scale: Float) {
        signImage?.apply {
            // A top-left pivot keeps the corner at the position set by setSignPosition; for
            // example, scale 2 on a 100x50 bitmap covers 200x100 starting at (x, y).
            pivotX = 0f
            pivotY = 0f
            scaleX = scale
            scaleY = scale
            container?.requestLayout()
        }
    }

    override fun hideSignView() {
        signImage?.let {
            container?.removeView(it)
            signImage = null
        }
    }

    override fun showErrorMessage(errorMessageResId: Int) {
        // The error label is brought in front of the other views, and the loading view is hidden.
        errorView?.setText(errorMessageResId)
        errorView?.visibility = View.VISIBLE
        errorView?.bringToFront()
        loadingView?.visibility = View.GONE
    }

    override fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        loadingView?.bringToFront()
    }

    override fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    override fun setEnabled(enable: Boolean) {
        // Enabling caches the current image's filters in the filter view and does nothing when
        // there is no current image; disabling clears that cache.
        if (enable) {
            val imageModel = imagePresenter?.currentImage ?: return
            filterView?.cacheFilters(imageModel.getFilters())
        } else {
            filterView?.clearCache()
        }
    }

    /**
     * Returns (0, 0) when the crop view is absent or not yet measured.
     */
    override fun getViewSize(): Point = Point(cropView?.measuredWidth ?: 0, cropView?.measuredHeight ?: 0)

    /**
     * Falls back to 1, meaning no scaling, when the crop view is absent.
     */
    override fun getFitScale(): Float = cropView?.fitScale ?: 1f

    override fun showDefaultFilter() {
        filterView?.showDefaultFilter()
    }
}
