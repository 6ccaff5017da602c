/*
 * Builds a film-look effect from a LUT plus light-leak, grain, dust and vignette images, all
 * scaled from one strength value, and pushes it to a preview view or an off-screen chain. Two
 * filter instances are kept. The active flag picks the primary one, off-screen output always uses
 * the secondary one, and createFilter reconfigures whichever instance it picks in place.
 * backupSettings and restoreSettings snapshot and restore the LUT choice and the three settings,
 * and resetFilters swaps in fresh filter instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import com.navercorp.android.vfx.lib.VfxLutType
import filters.BaseFilter
import filters.Se3FilmFilter

class FilmFilterModel(): LutFilterModel(LutType.nothing) {
    override fun getFilterType() = FilterType.FILM_FILTER

    // Primary and secondary filter instances
    private var primaryFilter: BaseFilter = Se3FilmFilter()
    private var secondaryFilter: BaseFilter = Se3FilmFilter()

    override fun getActiveFilter() = primaryFilter
    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }
    override fun getInactiveFilter() = secondaryFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    // Secondary constructor for cloning
    constructor(source: FilmFilterModel) : this() {
        lutType = source.lutType
        intensity = source.intensity
        strength = source.strength
        enabled = source.enabled
    }

    override fun createFilter(active: Boolean): Se3FilmFilter {
        // The cast requires any filter set through setActiveFilter or setInactiveFilter to be a
        // Se3FilmFilter.
        val filter = (if (active) primaryFilter else secondaryFilter) as Se3FilmFilter
        // When the LUT type has no film image paths, the instance is returned with whatever
        // configuration it already had.
        lutType.getFilmFilterImagePath()?.let {
            filter.setLutWithType(
                it.lutPath,
                VfxLutType.LUT_16_256
            )

            // With enabled true, the strength setting drives every layer; otherwise intensity
            // does, so 0.8 gives LUT and light leak 0.8, both overlays 0.24 and the grain slot
            // 0.4.
            val effectStrength = if (enabled) strength else intensity
            filter.setLutStrength(effectStrength)

            filter.setAllPaths(
                it.lightLeakPath
            )

            filter.setLightLeakStrength(effectStrength)

            filter.setOverlayAPath(
                it.grainPath
            )
            filter.setOverlayAStrength(0.30f * effectStrength)

            filter.setOverlayBPath(
                it.dustPath
            )
            filter.setOverlayBStrength(0.30f * effectStrength)

            filter.setGrainPath(it.vignettePath)
            filter.setGrainStrength(0.5f * effectStrength)
        }
        return filter
    }

    /**
     * Converts to a whole percent by truncation, so 0.755 becomes 75.
     */
    val strengthAsPercent: Int get() = (strength * 100f).toInt()
    val intensityAsPercent: Int get() = (intensity * 100f).toInt()

    fun setStrengthFromPercent(value: Int) {
        strength = value / 100f
    }

    fun setIntensityFromPercent(value: Int) {
        intensity = value / 100f
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // Without both a LUT file and film paths nothing happens, so an instance added earlier
        // stays in the view; removing before adding keeps the same instance from being added
        // twice.
        if (lutType.hasLutFile() && lutType.hasFilmPath()) {
            val targetFilter = if (active) primaryFilter else secondaryFilter
            glTextureView.removeFilter(targetFilter)
            glTextureView.addEffect(createFilter(active))
            glTextureView.requestRender()
        }
    }

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        if (lutType.hasLutFile() && lutType.hasFilmPath()) {
            // Always configures the secondary instance; requestRender only decides whether the chain
            // draws.
            glOffScreenWindow.addFilter(createFilter(false))
            if (requestRender) glOffScreenWindow.render()
        }
    }

    // Saved state for restoreState
    private var savedLutType: LutType? = null
    private var savedIntensity: Float = 0f
    private var savedStrength: Float = 0f
    private var savedEnabled: Boolean = false

    override fun backupSettings() {
        super.backupSettings()
        savedLutType = lutType
        savedIntensity = intensity
        savedStrength = strength
        savedEnabled = enabled
    }

    override fun restoreSettings() {
        super.restoreSettings()
        // Restoring without a prior backup falls back to LutType.nothing and zeros, and the
        // snapshot is then cleared so a second restore also gives those defaults.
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
        primaryFilter = Se3FilmFilter()
        secondaryFilter = Se3FilmFilter()
    }
}
