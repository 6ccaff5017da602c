/*
 * Keeps one shared registry, reached through getInstance, that maps each vignette type to the
 * listener the correction menu forwards its events to. The map starts empty and only setup fills
 * it, so setup has to run before any getFilter call. Each later setup call builds new blur and
 * colour presenters bound to the given view and presenters, replacing the old ones.
 */
package app.correction

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.AbstractVignetteFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuPresenter
import java.util.EnumMap

/**
 * The correction menu's vignette steps by vignette type: blur and colour each have their presenter;
 * with no vignette type chosen (NONE) there is nothing to drag, scale, cancel or confirm.
 * [setup] builds the presenters for the correction menu that is open.
 */
class VignetteFilterRegistry private constructor() {
    /**
     * One listener per type: a repeated put replaces the previous listener instead of adding
     * another.
     */
    private val filters = EnumMap<CorrectionSubMenuContract.VignetteType, FilterListener>(
        CorrectionSubMenuContract.VignetteType::class.java
    )

    fun setup(
        view: CorrectionSubMenuContract.CorrectionViewListener,
        presenter: CorrectionSubMenuPresenter,
        mainPresenter: ImageEditorPresenter
    ) {
        filters[CorrectionSubMenuContract.VignetteType.NONE] = NoVignette
        filters[CorrectionSubMenuContract.VignetteType.BLUR] = BlurVignettePresenter(view, presenter, mainPresenter)
        filters[CorrectionSubMenuContract.VignetteType.COLOR] = ColorVignettePresenter(view, presenter, mainPresenter)
    }

    /**
     * getValue throws NoSuchElementException for a type with no entry, which is every type until
     * setup has run.
     */
    fun getFilter(type: CorrectionSubMenuContract.VignetteType): FilterListener = filters.getValue(type)

    private object NoVignette : FilterListener {
        override fun onReset() {}
        override fun onStart(filterModel: AbstractVignetteFilterModel, firstX: Float, firstY: Float, secondX: Float, secondY: Float) {}
        override fun onStop() {}
        override fun onCancel() {}
        override fun onUpdate(filterModel: AbstractVignetteFilterModel, scale: Float, firstX: Float, firstY: Float, secondX: Float, secondY: Float) {}
        override fun onConfirm() {}
        override fun onRelease() {}
        override fun onFilterSelected(filterType: VfxFilterModel.FilterType) {}
    }

    companion object {
        /**
         * Created when the companion initialises, so every caller shares this one map.
         */
        private val instance = VignetteFilterRegistry()

        @JvmStatic
        fun getInstance(): VignetteFilterRegistry = instance
    }
}
