/*
 * Supplies the place map's sizing and marker rules. ViewType picks a width ratio from the number
 * of places, and the image size methods turn the current screen width into pixel sizes capped at
 * 2048. The marker methods set a drawable as the left compound drawable of the given TextView. The
 * provider list and the flags are open for subclasses to override.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import android.content.Context
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.fennonia.core.customspec.rules.SEPlaceMapRules
import kotlin.math.roundToInt

open class SEEditorPlacesMapRules : SEPlaceMapRules() {
    open val useSinglePlaceMarkerIfSolo: Boolean
        get() = false
    enum class ViewType {
        SINGLE,
        MULTIPLE,
        ;

        val widthRatio: Float
            get() = when (this) {
                SINGLE -> SINGLE_RATIO
                MULTIPLE -> MULTIPLE_RATIO
            }

        companion object {
            /**
             * Two or more places give MULTIPLE and exactly one gives SINGLE; zero or a negative
             * count throws IllegalArgumentException, so callers must pass at least one place.
             */
            fun getBy(count: Int): ViewType {
                return when {
                    count > 1 -> MULTIPLE
                    count == 1 -> SINGLE
                    else -> throw IllegalArgumentException("Place count cannot be less than 1")
                }
            }
        }
    }
    open val defaultProvider: List<PlacesMapSearchActivity.PlaceSearchProvider>
        get() = arrayListOf(
            PlacesMapSearchActivity.PlaceSearchProvider.NAVER,
            PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE
        )

    open fun getImageHeight(viewType: ViewType): Int {
        // Height is the screen width times the type's ratio, rounded. On a 1080-pixel-wide screen,
        // SINGLE gives 1080 × 0.56 = 604.8, rounded to 605, and MULTIPLE gives about 541.44,
        // rounded to 541.
        val height = (ScreenUtils.screenSize.widthPixels * viewType.widthRatio).roundToInt()
        return if (height >= MAX_IMAGE_DIMENSION) MAX_IMAGE_DIMENSION else height
    }

    open fun getImageWidth(): Int {
        val width = ScreenUtils.screenSize.widthPixels
        return if (width >= MAX_IMAGE_DIMENSION) MAX_IMAGE_DIMENSION else width
    }

    open fun getStaticMapSingleMarkerDrawable(context: Context, textView: TextView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.se_icon_placesmap_marker_single,
                null
            ),
            null,
            null,
            null
        )
    }

    open fun getStaticMapMultipleMarkerDrawable(context: Context, textView: TextView, position: Int) {
        // Positions 0 to 4 get marker drawables a to e; any other position, including 5 or more
        // and negative values, falls back to the a marker.
        val iconRes = when(position) {
            0 -> R.drawable.se_map_marker_normal_a
            1 -> R.drawable.se_map_marker_normal_b
            2 -> R.drawable.se_map_marker_normal_c
            3 -> R.drawable.se_map_marker_normal_d
            4 -> R.drawable.se_map_marker_normal_e
            else -> R.drawable.se_map_marker_normal_a
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                context.resources,
                iconRes,
                null
            ),
            null,
            null,
            null
        )
    }

    open fun useNearbySearch(): Boolean {
        return true
    }

    companion object {
        private const val MULTIPLE_RATIO = 0.50133336f
        private const val SINGLE_RATIO = 0.56f
        private const val MAX_IMAGE_DIMENSION = 2048
    }
}
