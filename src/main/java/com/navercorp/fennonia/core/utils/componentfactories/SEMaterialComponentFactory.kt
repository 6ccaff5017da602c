/*
 * Builds the release-date text shown for a movie from a list of date strings.
 */
package com.navercorp.fennonia.core.utils.componentfactories

import android.content.Context
import com.navercorp.fennonia.core.R

internal fun makeMovieReleaseDate(context: Context, releaseDates: List<String>?): String? {
    return when {
        // A null list yields null here, which the trailing elvis turns into the same not-found
        // text as an empty list.
        releaseDates == null -> null
        releaseDates.isEmpty() -> context.getString(R.string.se_text_material_release_not_found)
        // With several dates, the first and last are joined with the re-opened label, e.g. A / C
        // plus that label for [A, B, C].
        releaseDates.size == 1 -> releaseDates.first()
        else -> "${releaseDates.first()} / ${releaseDates.last()} ${context.getString(R.string.se_text_material_movie_reopened)}"
    } ?: context.getString(R.string.se_text_material_release_not_found)
}
