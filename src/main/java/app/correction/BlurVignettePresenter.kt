/*
 * Drives the blur vignette correction for the radial VIGNETTING_BLUR_FILTER and the linear
 * TILT_SHIFT_BLUR_FILTER through the FilterListener callbacks. onStart drags the vignette and
 * onUpdate rescales it on the given model, and both push the model's resolved value to the
 * sub-menu presenter as progress. onRelease commits both blur filters, onStop clears them from the
 * current image, and onCancel restores the view to the BLUR type and removes whichever blur filter
 * is still enabled. All state lives in the injected view, sub-menu presenter and main presenter.
 */
package app.correction

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.AbstractVignetteFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.HistoryFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuPresenter

class BlurVignettePresenter(
    private val view: CorrectionSubMenuContract.CorrectionViewListener,
    private val presenter: CorrectionSubMenuPresenter,
    private val mainPresenter: ImageEditorPresenter
) : FilterListener {
    companion object {
        /**
         * The vignette type that onCancel selects and announces to the view on every cancel.
         */
        private val defaultVignetteType: CorrectionSubMenuContract.VignetteType =
            CorrectionSubMenuContract.VignetteType.BLUR
    }

    override fun onReset() {
        // Only enabled blur filters are previewed, so zero, one or both may be shown.
        showFilterIfEnabled(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)
        showFilterIfEnabled(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER)
    }

    override fun onStart(
        filterModel: AbstractVignetteFilterModel,
        firstX: Float,
        firstY: Float,
        secondX: Float,
        secondY: Float
    ) {
        // The vignette is moved between the two points before its value is read, so the progress
        // matches the new position.
        filterModel.dragVignette(firstX, firstY, secondX, secondY)
        presenter.setProgress(filterModel.resolveValue())
    }

    override fun onStop() {
        // With no current image nothing is cleared.
        val photoEffectModel = mainPresenter.getCurrentImage() ?: return
        photoEffectModel.clearFilter(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)
        photoEffectModel.clearFilter(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER)
    }

    override fun onCancel() {
        if (presenter.isCorrecting()) {
            // This assumes a filter type exists whenever isCorrecting is true; a null here throws
            // NullPointerException from the !!.
            val filterType = presenter.getFilterType()!!
            presenter.setFilter(filterType)
            presenter.setVignetteEnabled(false)
        }
        // onStop clears both blur filters from the current image before the view is reset.
        onStop()
        view.onVignetteSelected(defaultVignetteType)
        view.onVignetteTypeChanged(defaultVignetteType)
        // Radial is checked first, so if both blur filters are enabled only the radial one is
        // removed.
        val blurFilterType = if (presenter.isFilterEnabled(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)) {
            VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER
        } else if (presenter.isFilterEnabled(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER)) {
            VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER
        } else {
            null
        }
        // If neither blur filter is enabled, the view applies instead of a filter being removed.
        if (blurFilterType == null) {
            view.onApply()
        } else {
            presenter.removeFilter(blurFilterType)
        }
    }

    override fun onUpdate(
        filterModel: AbstractVignetteFilterModel,
        scale: Float,
        firstX: Float,
        firstY: Float,
        secondX: Float,
        secondY: Float
    ) {
        // If either point is outside the model's bounds, the scale is left unchanged and no
        // progress is sent.
        if (filterModel.isOutsideBounds(firstX, firstY) || filterModel.isOutsideBounds(secondX, secondY)) {
            return
        }
        filterModel.setVignetteScale(scale)
        presenter.setProgress(filterModel.resolveValue())
    }

    override fun onConfirm() {
    }

    override fun onRelease() {
        // Both blur filters are committed whichever one was being edited.
        presenter.setFilter(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)
        presenter.setFilter(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER)
    }

    override fun onFilterSelected(filterType: VfxFilterModel.FilterType) {
        // VIGNETTING_BLUR_FILTER maps to RADIAL and every other type, TILT_SHIFT_BLUR_FILTER
        // included, maps to LINEAR.
        val vignetteSubType = if (filterType == VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER) {
            CorrectionSubMenuContract.VignetteSubType.RADIAL
        } else {
            CorrectionSubMenuContract.VignetteSubType.LINEAR
        }
        view.onVignetteSubTypeChanged(vignetteSubType)
        // The stored value is reported to the view before the enabled check, so the view shows it
        // even for a disabled filter.
        val currentValue = presenter.loadFilterModel2<HistoryFilterModel>(filterType).resolveValue()
        view.onFilterValueChanged(filterType, currentValue)
        // For a disabled filter the enabled ones are previewed; a stored value such as 0.5 is then
        // set as progress and the gesture ended, while 0 leaves progress untouched.
        if (!presenter.isFilterEnabled(filterType)) {
            onReset()
            if (currentValue > 0.0f) {
                presenter.setProgress(currentValue)
                presenter.endGesture()
            }
        }
    }

    fun showColorVignette() {
        // The vignette type is switched to COLOR before the color filter is previewed.
        presenter.previewVignetteType(CorrectionSubMenuContract.VignetteType.COLOR)
        presenter.previewFilter(VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER)
    }

    private fun showFilterIfEnabled(filterType: VfxFilterModel.FilterType) {
        if (presenter.isFilterEnabled(filterType)) {
            presenter.previewFilter(filterType)
        }
    }
}
