package com.navercorp.android.fennonia.network.model.material

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Directors(
    val directors: List<Director>? = null
) : Parcelable {
    // Comma-separated names of directors that have a non-empty name, or null if there are none
    fun getDirectorsName(): String? {
        // takeIf returns null rather than an empty string when no name is left; names "A", "", "B"
        // give "A, B".
        return directors?.filter { !it.name.isNullOrEmpty() }
            ?.map { it.name }
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(", ")
    }
}
