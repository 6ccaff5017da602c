/*
 * Carries a track's id, trackID and title, all nullable, across Android Parcels.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Music(
  private val id: String? = null,

  private val trackID: String? = null,

  private val title: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0
  /**
   * Strings are written in declaration order, and createFromParcel reads them back in the same
   * order. writeString keeps nulls, so no presence flags are needed.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(id)
    writeString(trackID)
    writeString(title)
  }

  companion object {
    @JvmField
    val CREATOR = MusicCreator()
  }

  class MusicCreator : Parcelable.Creator<Music> {
    override fun createFromParcel(parcel: Parcel): Music = with(parcel) {
      Music(
        id = readString(),
        trackID = readString(),
        title = readString()
      )
    }
    override fun newArray(size: Int): Array<Music?> = arrayOfNulls(size)
  }
}
