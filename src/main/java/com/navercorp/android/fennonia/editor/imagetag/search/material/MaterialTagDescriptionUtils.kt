/*
 * Builds the one-line secondary text for a material result, choosing fields by the item's concrete
 * subtype. Book, movie, broadcast and show results join two labelled fields with a middle dot, and
 * music results show one labelled field. Shopping and news results return a raw field, and any
 * other subtype gives null. getLabelFormat puts a label resource next to its value and uses a
 * not-found string when the value is null.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import android.content.Context
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.network.model.material.MaterialBook
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.android.fennonia.network.model.material.MaterialMovie
import com.navercorp.android.fennonia.network.model.material.MaterialMusic
import com.navercorp.android.fennonia.network.model.material.MaterialNews
import com.navercorp.android.fennonia.network.model.material.MaterialShopping
import com.navercorp.android.fennonia.network.model.material.MaterialShow

/**
 * Subtypes not matched by a branch below fall through to else and get no description, so callers
 * must handle null.
 */
fun MaterialItem.getDescription(context: Context): String? {
    return when (this) {
        is MaterialBook -> {
            "${getLabelFormat(context, R.string.se_text_material_book_author, formattedAuthor)} · ${
                getLabelFormat(
                    context,
                    R.string.se_text_material_book_publisher,
                    publisher
                )
            }"
        }
        is MaterialMovie -> {
            "${getLabelFormat(context, R.string.se_text_material_movie_director, directors?.getDirectorsName())} · ${
                getLabelFormat(
                    context,
                    R.string.se_text_material_movie_actor,
                    actors?.getActorsName()
                )
            }"
        }
        is MaterialBroadcast -> {
            "${
                getLabelFormat(
                    context,
                    R.string.se_text_material_broadcast_director,
                    joinedProducerNames
                )
            } · ${getLabelFormat(context, R.string.se_common_casting, joinedGuestNames)}"
        }
        is MaterialShow -> {
            "${getLabelFormat(context, R.string.se_text_material_show_genre_android, genreName)} · ${
                getLabelFormat(
                    context,
                    R.string.se_text_material_show_period_android,
                    formattedPeriod
                )
            }"
        }
        is MaterialMusic -> {
            // Music has a single labelled field, so no middle-dot separator is added.
            getLabelFormat(context, R.string.se_text_material_music_artist, formattedArtist)
        }
        is MaterialShopping -> {
            // A null, empty or whitespace-only mall name, for example "  ", falls back to the
            // price comparison text with formattedPrice filled in. Otherwise the mall name is
            // shown as it is.
            if (mallNameOrg.isNullOrBlank()) {
                context.getString(
                    R.string.se_text_imagetag_shopping_price_comparison_android,
                    formattedPrice
                )
            } else {
                mallNameOrg
            }
        }
        is MaterialNews -> {
            // The office name is returned without a label and is not replaced when it is missing.
            officeName
        }
        else -> {
            null
        }
    }
}

/**
 * Only null is replaced. For example, with an author label and null the result is the label, then
 * " : ", then the not-found string, but an empty value gives the label and " : " with nothing
 * after it.
 */
private fun getLabelFormat(context: Context, @StringRes label: Int, value: String?): String {
    return "${context.getString(label)} : ${
        value ?: context.getString(R.string.se_text_material_data_not_found)
    }"
}
