/*
 * Holds a lookup-table setting. Its constructor fields are marked for Gson with @Expose, while
 * applied is transient, which Gson skips by default. Each companion factory builds a disabled
 * preset with zero intensity, and they differ only in type number and LutType. Type 1 and type 2
 * map to isTypeOne and isTypeTwo, and type 0 maps to neither.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup

import com.google.gson.annotations.Expose

class LutSettings @JvmOverloads constructor(
    @field:Expose val type: Int,
    @field:Expose val enabled: Boolean,
    @field:Expose var intensity: Int,
    @field:Expose val lutType: LutType,
    @Transient var applied: Boolean = false
) {
    val isTypeOne: Boolean
        get() = this.type == 1

    val isTypeTwo: Boolean
        get() = this.type == 2

    companion object {
        @JvmStatic
        fun createNothing(): LutSettings {
            return LutSettings(2, false, 0, LutType.nothing)
        }

        @JvmStatic
        fun createOriginal(): LutSettings {
            return LutSettings(0, false, 0, LutType.original)
        }

        @JvmStatic
        fun createNothingAlt(): LutSettings {
            return LutSettings(1, false, 0, LutType.nothing)
        }
    }
}
