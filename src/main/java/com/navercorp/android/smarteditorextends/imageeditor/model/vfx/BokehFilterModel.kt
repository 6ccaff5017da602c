/*
 * Wraps a pair of Se3BokehFilter instances and configures them from the inherited lutType,
 * intensity, strength and enabled values. The active instance serves the live view and the
 * inactive one serves off-screen output. createFilter pushes the LUT file and LUT strength into
 * the chosen instance, and adds light-leak paths and strength when the LUT has blend images.
 * applyToView and applyToOffScreen do anything only when the LUT has both a LUT file and a bokeh
 * path. backupSettings and restoreSettings keep one snapshot of the four values on top of the
 * parent's snapshot.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import com.navercorp.android.vfx.lib.VfxLutType
import filters.BaseFilter
import filters.Se3BokehFilter

class BokehFilterModel() : LutFilterModel(LutType.nothing) {

    /**
     * Snapshot written by backupSettings and read once by restoreSettings; a null savedLut means
     * no backup is pending.
     */
    private var savedLut: LutType? = null
    private var savedIntensity: Float = 0.0f
    private var savedBlur: Float = 0.0f
    private var savedFlag: Boolean = false

    override fun getFilterType() = FilterType.BOKEH_FILTER
    private var inactiveFilter: BaseFilter = Se3BokehFilter()
    override fun getInactiveFilter() = inactiveFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        inactiveFilter = filter
    }
    private var activeFilter: BaseFilter = Se3BokehFilter()
    override fun getActiveFilter() = activeFilter
    override fun setActiveFilter(filter: BaseFilter) {
        activeFilter = filter
    }

    override fun resetFilters() {
        activeFilter = Se3BokehFilter()
        inactiveFilter = Se3BokehFilter()
    }

    /**
     * Copies only the four settings; the new model keeps its own fresh filter instances rather
     * than sharing the source's.
     */
    constructor(sourceFilterModel: BokehFilterModel) : this() {
        lutType = sourceFilterModel.lutType
        intensity = sourceFilterModel.intensity
        strength = sourceFilterModel.strength
        enabled = sourceFilterModel.enabled
    }

    override fun createFilter(active: Boolean): Se3BokehFilter {
        // The cast throws ClassCastException if something other than an Se3BokehFilter was stored
        // through a setter. The stored instance itself is mutated and returned, not a new one.
        val bokehFilter = (if (active) activeFilter else inactiveFilter) as Se3BokehFilter

        bokehFilter.setLutWithType(
            lutType.filepath,
            VfxLutType.LUT_16_256,
        )
        // Enabled selects strength, otherwise intensity; the same choice drives the light-leak
        // strength below.
        bokehFilter.setLutStrength(if (enabled) strength else intensity)

        lutType.blendImagePath?.let {
            bokehFilter.setPaths(it.path16On9, it.path3On2Alt, it.path3On2, it.path1On1, it.path2On3, it.path2On3Alt, it.path9On16)
            bokehFilter.setLightLeakStrength(if (enabled) strength else intensity)
        }

        return bokehFilter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        if (lutType.hasLutFile() && lutType.hasBokehPath()) {
            val baseFilter = if (active) activeFilter else inactiveFilter

            // createFilter returns this same stored instance, so it is removed from the view
            // before being added back with its updated parameters.
            glTextureView.removeFilter(baseFilter)
            glTextureView.addEffect(createFilter(active))
            glTextureView.requestRender()
        }
    }

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        if (lutType.hasLutFile() && lutType.hasBokehPath()) {
            // Off-screen always uses the inactive filter. requestRender only decides whether to
            // render now.
            glOffScreenWindow.addFilter(createFilter(false))

            if (requestRender) {
                glOffScreenWindow.render()
            }
        }
    }

    override fun backupSettings() {
        super.backupSettings()

        savedLut = lutType
        savedIntensity = intensity
        savedBlur = strength
        savedFlag = enabled
    }

    override fun restoreSettings() {
        super.restoreSettings()

        // Without a prior backup, savedLut is null and the LUT falls back to LutType.nothing. The
        // saved fields are cleared afterwards, so a second restore without a new backup yields
        // nothing, zero values and disabled.
        lutType = if (savedLut != null) savedLut!! else LutType.nothing
        intensity = savedIntensity
        strength = savedBlur
        enabled = savedFlag

        savedLut = null
        savedIntensity = 0.0f
        savedBlur = 0.0f
        savedFlag = false
    }
}
