/*
 * Holds the Intent extra keys for the place picker's configuration and result.
 */
package com.navercorp.android.fennonia.editor.placesmap.config

object SEPlacePickerExtraConstants {
    private const val PREFIX = "com.navercorp.fennonia.placepicker."

    const val CONFIGURATIONS = "${PREFIX}configurations"
    const val RESULT = "${PREFIX}result"
}
