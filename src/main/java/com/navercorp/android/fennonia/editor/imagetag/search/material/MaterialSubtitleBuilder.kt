/*
 * Builds the one-line subtitle for a material search item, chosen by the item's runtime subtype.
 * Book, movie, broadcast, show and travel items join two "label : value" parts with " · ". This is
 * the column shape that MaterialCardModel's description parsing splits. Music, shopping and news
 * items give a single plain string, and unknown subtypes give null. formatLabelValue and
 * prefixHotelStar are the shared helpers that format each part.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import android.content.Context
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.network.model.material.MaterialBook
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.android.fennonia.network.model.material.MaterialMovie
import com.navercorp.android.fennonia.network.model.material.MaterialMusic
import com.navercorp.android.fennonia.network.model.material.MaterialNews
import com.navercorp.android.fennonia.network.model.material.MaterialShopping
import com.navercorp.android.fennonia.network.model.material.MaterialShow
import com.navercorp.android.fennonia.network.model.material.MaterialTravel

/**
 * Returns null only for subtypes not matched below; a news item can also yield null if its office
 * name is null.
 */
fun buildSubtitle(item: MaterialItem, context: Context): String? {
    return when (item) {
        is MaterialBook -> buildString {
            append(
                formatLabelValue(
                    context,
                    R.string.se_text_material_book_author,
                    item.formattedAuthor
                )
            )
            // Both halves are appended unconditionally, because formatLabelValue turns a missing
            // value into placeholder text rather than omitting the column.
            append(" · ")
            append(
                formatLabelValue(
                    context,
                    R.string.se_text_material_book_publisher,
                    item.publisher
                )
            )
        }

        is MaterialMovie -> buildString {
            // If the directors list is null, the column still appears, showing the "data not
            // found" text.
            append(
                formatLabelValue(
                    context,
                    R.string.se_text_material_movie_director,
                    item.directors?.getDirectorsName()
                )
            )
            append(" · ")
            append(
                formatLabelValue(
                    context,
                    R.string.se_text_material_movie_actor,
                    item.actors?.getActorsName()
                )
            )
        }

        is MaterialBroadcast -> buildString {
            append(
                formatLabelValue(
                    context,
                    R.string.se_text_material_broadcast_director,
                    item.joinedProducerNames
                )
            )
            append(" · ")
            append(
                formatLabelValue(
                    context,
                    R.string.se_common_casting,
                    item.joinedGuestNames
                )
            )
        }

        is MaterialShow -> buildString {
            append(
                formatLabelValue(
                    context,
                    R.string.se_text_material_show_genre_android,
                    item.genreName
                )
            )
            append(" · ")
            append(
                formatLabelValue(
                    context,
                    R.string.se_text_material_show_period_android,
                    item.formattedPeriod
                )
            )
        }

        is MaterialMusic -> formatLabelValue(
            context,
            R.string.se_text_material_music_artist,
            item.formattedArtist
        )

        is MaterialShopping -> {
            // A non-blank mall name wins; otherwise the formatted price is passed as the format
            // argument of the price-comparison string.
            if (!item.mallNameOrg.isNullOrBlank()) {
                item.mallNameOrg
            } else {
                context.getString(
                    R.string.se_text_imagetag_shopping_price_comparison_android,
                    item.formattedPrice
                )
            }
        }

        is MaterialNews -> item.officeName

        is MaterialTravel ->  buildString {
            // When the item's hotel-star flag is set, the description gets a star prefix before
            // formatting.
            append(
                formatLabelValue(
                    context,
                    R.string.se_text_material_travel_desc,
                    item.formattedDescription.prefixHotelStar(item.isShowHotelStar)
                )
            )
            // The secondary heading is itself a string resource id used as the label
            item.secondaryHeading?.let { heading ->
                append(" · ")
                // This second column is added only when a secondary heading exists, so a travel
                // subtitle may have a single column.
                append(
                    formatLabelValue(
                        context,
                        heading,
                        item.formattedSecondaryDescription
                    )
                )
            }
        }

        else -> null
    }
}

/**
 * Resolves the label resource and substitutes the "data not found" string only for a null value;
 * an empty string passes through unchanged. For example, a label "Author" with a null value gives
 * "Author : " followed by the not-found text.
 */
fun formatLabelValue(
    context: Context,
    @StringRes labelResId: Int,
    value: String?
): String {
    val labelText = context.getString(labelResId)
    val valueText = value ?: context.getString(R.string.se_text_material_data_not_found)
    return "$labelText : $valueText"
}

/**
 * Null stays null; with the flag true, "4.5" becomes "★ 4.5", and with it false the text is
 * returned unchanged.
 */
fun String?.prefixHotelStar(isShowHotelStar: Boolean): String? {
    val p = this ?: return null
    return p.takeIf { isShowHotelStar }?.let { "★ $it" } ?: p
}
