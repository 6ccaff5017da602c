/*
 * Shared base for LUT-driven filter models: it holds the chosen LutType with strength and
 * intensity, both 1.0 by default, and converts them to and from truncated whole percentages, so
 * 0.5 maps to 50 and back.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType

abstract class LutFilterModel(
    var lutType: LutType
): VfxFilterModel() {
    var strength: Float = 1.0f
    var intensity: Float = 1.0f
    var enabled: Boolean = false

    val strengthPercent: Int get() = (strength * 100f).toInt()
    val intensityPercent: Int get() = (intensity * 100f).toInt()

    fun setStrengthPercent(value: Int) {
        strength = value / 100f
    }

    fun setIntensityPercent(value: Int) {
        intensity = value / 100f
    }

    fun getPercent(isStrength: Boolean) = if (isStrength) strengthPercent else intensityPercent
}
