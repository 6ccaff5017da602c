/*
 * Holds a Parcelable set of image URLs, where only thumbnail250 can be read outside the class.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code for all four constructor properties, private ones included.
 */
@Parcelize
data class ImageUrl(
    private val poster: Poster? = null,
    private val posterOrg: String? = null,
    private val thumbnail150: String? = null,
    val thumbnail250: String? = null
) : Parcelable
