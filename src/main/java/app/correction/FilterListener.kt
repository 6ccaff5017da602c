package app.correction

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.AbstractVignetteFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel

/**
 * The steps of one vignette type (blur or colour) that the correction menu drives: its preview,
 * the drag and pinch of the vignette on the picture, and the menu's cancel, confirm and release.
 */
interface FilterListener {
    fun onReset()

    fun onStart(
        filterModel: AbstractVignetteFilterModel,
        firstX: Float,
        firstY: Float,
        secondX: Float,
        secondY: Float
    )

    fun onStop()

    fun onCancel()

    fun onUpdate(
        filterModel: AbstractVignetteFilterModel,
        scale: Float,
        firstX: Float,
        firstY: Float,
        secondX: Float,
        secondY: Float
    )

    fun onConfirm()

    fun onRelease()

    fun onFilterSelected(filterType: VfxFilterModel.FilterType)
}
