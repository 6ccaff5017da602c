/*
 * Common shape of material entries, parcelable and marked @Immutable for Compose; sealed, so
 * implementations must share its package and module.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcelable

import androidx.compose.runtime.Immutable

@Immutable
sealed interface MaterialItem : Parcelable {
    val materialType: String
    val image: String?
    val imageWidth: Int?
    val imageHeight: Int?
    val title: String
    val dataId: String
    val link: String
}
