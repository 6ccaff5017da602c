/*
 * Carries a nation's code and name, both nullable, across Android Parcels.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Nation(
  /*
   * 국가 코드.
   */
  private val code: String? = null,

  /*
   * 국가명.
   */
  private val name: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(code)
    writeString(name)
  }

  companion object {
    @JvmField
    val CREATOR = NationCreator()
  }

  class NationCreator : Parcelable.Creator<Nation> {
    /**
     * Reads code and then name, matching the order of writeToParcel. Swapping either side would
     * swap the two values rather than fail.
     */
    override fun createFromParcel(parcel: Parcel): Nation = with(parcel) {
      Nation(
        code = readString(),
        name = readString()
      )
    }
    override fun newArray(size: Int): Array<Nation?> = arrayOfNulls(size)
  }
}
