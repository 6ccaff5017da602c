/*
 * Drives the color vignette correction, always acting on VIGNETTING_COLOR_FILTER whatever filter
 * type a callback receives. onStart drags the vignette and sets the progress, onRelease commits
 * the color filter, onStop clears it from the current image, and onConfirm previews it again and
 * resets the view. selectBlurFilter hands the preview over to the blur vignette and records which
 * blur filter it picked in selectedFilter and blurSelected.
 */
package app.correction

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.AbstractVignetteFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.HistoryFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuPresenter

class ColorVignettePresenter(
    private val view: CorrectionSubMenuContract.CorrectionViewListener,
    private val presenter: CorrectionSubMenuPresenter,
    private val mainPresenter: ImageEditorPresenter
) : FilterListener {
    companion object {
        private val colorVignetteType = CorrectionSubMenuContract.VignetteType.COLOR
        private val colorFilterType = VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER
    }

    /**
     * Set to true only by selectBlurFilter in this class; the public setter lets callers reset it.
     */
    var blurSelected: Boolean = false
    /**
     * The blur filter chosen by selectBlurFilter, or null until a blur filter is chosen; only this
     * class can write it.
     */
    var selectedFilter: VfxFilterModel.FilterType? = null
        private set

    override fun onReset() {
        presenter.previewFilter(colorFilterType)
    }

    override fun onStart(
        filterModel: AbstractVignetteFilterModel,
        firstX: Float,
        firstY: Float,
        secondX: Float,
        secondY: Float
    ) {
        filterModel.dragVignette(firstX, firstY, secondX, secondY)
        presenter.setProgress(filterModel.resolveValue())
    }

    override fun onUpdate(
        filterModel: AbstractVignetteFilterModel,
        scale: Float,
        firstX: Float,
        firstY: Float,
        secondX: Float,
        secondY: Float
    ) {
    }

    override fun onStop() {
        // With no current image the safe call skips the clear.
        mainPresenter.getCurrentImage()?.clearFilter(colorFilterType)
    }

    override fun onCancel() {
    }

    override fun onConfirm() {
        // The color filter preview is restored before the view is told to reset.
        onReset()
        view.onReset()
    }

    override fun onRelease() {
        presenter.setFilter(colorFilterType)
    }

    override fun onFilterSelected(filterType: VfxFilterModel.FilterType) {
        // Null is passed for both the preview and the sub type, the sub type being the value the
        // blur presenter sets to RADIAL or LINEAR.
        view.onFilterPreview(null)
        view.onVignetteSubTypeChanged(null)
        view.onVignetteSelected(colorVignetteType)
        // The color filter's model is always loaded, so the filterType argument does not affect
        // the value shown.
        val vignetteFilter = presenter.loadFilterModel2<HistoryFilterModel>(colorFilterType)
        view.onFilterValueChanged(colorFilterType, vignetteFilter.resolveValue())
    }

    fun selectBlurFilter() {
        // The radial filter takes precedence; if neither blur filter is enabled the method returns
        // and leaves both fields unchanged.
        val filterType = if (presenter.isFilterEnabled(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)) {
            VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER
        } else {
            if (!presenter.isFilterEnabled(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER)) {
                return
            }
            VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER
        }
        selectedFilter = filterType
        blurSelected = true
        presenter.previewVignetteType(CorrectionSubMenuContract.VignetteType.BLUR)
        // Both blur filters are previewed, whichever one was enabled
        presenter.previewFilter(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)
        presenter.previewFilter(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER)
    }
}
