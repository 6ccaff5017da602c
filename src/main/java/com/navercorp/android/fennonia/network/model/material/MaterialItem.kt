package com.navercorp.android.fennonia.network.model.material

import android.os.Parcelable

import androidx.compose.runtime.g0_2

/**
 * Sealed: all implementations share this module; each must be Parcelable.
 */
@g0_2
sealed interface MaterialItem : Parcelable {
    val materialType: String
    val image: String?
    val imageWidth: Int?
    val imageHeight: Int?
    val title: String
    val dataId: String
    val link: String
}
