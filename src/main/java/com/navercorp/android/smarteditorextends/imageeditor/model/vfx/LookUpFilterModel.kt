package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.MultiLookupFilter

/**
 * Applies the LUT chosen by lutType through a MultiLookupFilter. Slider values follow the
 * LutFilterModel percent rules.
 */
class LookUpFilterModel(): LutFilterModel(LutType.nothing) {
    override fun getFilterType() = FilterType.LOOK_UP_FILTER

    // Primary and secondary filter instances
    private var primaryFilter: BaseFilter = MultiLookupFilter()
    private var secondaryFilter: BaseFilter = MultiLookupFilter()

    override fun getActiveFilter() = primaryFilter
    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }
    override fun getInactiveFilter() = secondaryFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    // Secondary constructor for cloning
    constructor(source: LookUpFilterModel) : this() {
        lutType = source.lutType
        intensity = source.intensity
        strength = source.strength
        enabled = source.enabled
    }

    override fun createFilter(active: Boolean): MultiLookupFilter {
        // This cast holds only while both slots contain MultiLookupFilter; anything else set
        // through the setters throws here.
        val filter = (if (active) primaryFilter else secondaryFilter) as MultiLookupFilter
        filter.apply {
            setLutAssetPath(lutType.getFilepath())
            // Copies tileLayout into lutSize one index at a time, so both arrays must have at
            // least two entries.
            lutSize[0] = tileLayout[0]
            lutSize[1] = tileLayout[1]
            tileCount = 16
            setGrid(0, 0)

            // enabled selects strength, otherwise intensity, which matches the film model.
            val effectIntensity = if (enabled) strength else intensity
            setIntensity(effectIntensity)
        }

        return filter
    }

    val strengthAsPercent: Int get() = (strength * 100f).toInt()
    val intensityAsPercent: Int get() = (intensity * 100f).toInt()

    fun setStrengthFromPercent(value: Int) {
        strength = value / 100f
    }

    fun setIntensityFromPercent(value: Int) {
        intensity = value / 100f
    }

    /**
     * Applies this lookup filter to a GLTextureView for preview rendering.
     * Sets the primary or secondary filter as the base, the current lookup filter as effect (if LUT file exists),
     * and triggers rendering.
     */
    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // Unlike the film model, the base filter is set and render runs even without a LUT file,
        // so the preview then shows the image without the lookup effect.
        glTextureView.removeFilter(if (active) primaryFilter else secondaryFilter)
        if (lutType.hasLutFile()) {
            glTextureView.addEffect(createFilter(active))
        }
        glTextureView.requestRender()
    }

    /**
     * Applies this lookup filter to an off-screen render pipeline.
     * Adds the filter to the pipeline if LUT file exists, and triggers a draw
     * when isPrimary is set.
     */
    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        if (lutType.hasLutFile()) {
            // Always configures the secondary instance, whatever requestRender is.
            glOffScreenWindow.addFilter(createFilter(false))
        }
        // draw runs for the primary call even when no filter was added above.
        if (requestRender) {
            glOffScreenWindow.render()
        }
    }

    // Saved state for restoreState
    private var savedLutType: LutType? = null
    private var savedIntensity: Float = 0f
    private var savedStrength: Float = 0f
    private var savedEnabled: Boolean = false

    /**
     * Only one snapshot is kept, and a second save overwrites the first.
     */
    override fun backupSettings() {
        super.backupSettings()
        savedLutType = lutType
        savedIntensity = intensity
        savedStrength = strength
        savedEnabled = enabled
    }

    override fun restoreSettings() {
        // Restoring consumes the snapshot. Without a prior save, the values become
        // LutType.nothing, zero, zero and false.
        super.restoreSettings()
        lutType = savedLutType ?: LutType.nothing
        intensity = savedIntensity
        strength = savedStrength
        enabled = savedEnabled
        savedLutType = null
        savedIntensity = 0f
        savedStrength = 0f
        savedEnabled = false
    }

    override fun resetFilters() {
        primaryFilter = MultiLookupFilter()
        secondaryFilter = MultiLookupFilter()
    }

    companion object {
        const val PERCENT_SCALE = 100
    }
}
