/*
 * Holds one show-type material item and derives its display values, switching between exhibition
 * and non-exhibition source fields through the single isExhibition check. The display properties
 * and the interface-facing properties are lazy, so each is computed once, on first read, from the
 * constructor values. writeToParcel and MaterialShowCreator must write and read the fields in
 * exactly the same order, with a 0 or 1 presence flag before each nullable Int and nested object.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class MaterialShow(
  override val materialType: String = TYPE,
  override val imageWidth: Int? = null,
  override val imageHeight: Int? = null,
  override val title: String = "",
  private val imageUrl: String? = null,
  private val rendingUrl: String = "",
  private val status: String? = null,
  private val majorGenreName: String? = null,
  private val majorGenreId: String? = null,
  private val objectId: String = "",
  private val placeInformation: PlaceInformation? = null,
  private val searchLinkParameter: SearchLinkParameter? = null,
  val formattedPeriod: String? = null,
  private val locationName: String? = null,
  private val name: String? = null,
) : MaterialItem {
  /**
   * The interface members read the private raw fields, so outside code sees only image, link and
   * dataId.
   */
  override val image: String? by lazy { imageUrl }
  override val link: String by lazy { rendingUrl }
  override val dataId: String by lazy { objectId }

  /**
   * With no searchLinkParameter, pkid is null, which is not "269", so isExhibition is true and
   * genreName is "전시" whatever majorGenreName holds.
   */
  val genreName: String? by lazy {
    if (isExhibition) "전시" else majorGenreName
  }
  val placeName: String? by lazy {
    if (isExhibition) locationName else placeInformation?.name
  }
  val formattedTitle: String by lazy {
    // For exhibitions a null name becomes an empty string, which keeps formattedTitle non-null.
    if (isExhibition) name.orEmpty() else title
  }

  private val isExhibition: Boolean by lazy {
    // searchLinkParameter?.pkid 가 "269"가 아니면 전시로 본다.
    searchLinkParameter?.pkid != "269"
  }

  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(materialType)
    // A 0 flag marks null, and a 1 is followed by the value, so a null width takes one Int and a
    // set width takes two.
    if (imageWidth == null) writeInt(0) else {
      writeInt(1)
      writeInt(imageWidth)
    }
    if (imageHeight == null) writeInt(0) else {
      writeInt(1)
      writeInt(imageHeight)
    }
    writeString(title)
    writeString(imageUrl)
    writeString(rendingUrl)
    writeString(status)
    writeString(majorGenreName)
    writeString(majorGenreId)
    writeString(objectId)
    // Nested objects are written inline after their flag and are read back through their own
    // CREATOR.
    if (placeInformation == null) writeInt(0) else {
      writeInt(1)
      placeInformation.writeToParcel(this, flags)
    }
    if (searchLinkParameter == null) writeInt(0) else {
      writeInt(1)
      searchLinkParameter.writeToParcel(this, flags)
    }
    writeString(formattedPeriod)
    writeString(locationName)
    writeString(name)
  }

  companion object {
    const val TYPE = "show"
    @JvmField
    val CREATOR = MaterialShowCreator()
  }

  class MaterialShowCreator : Parcelable.Creator<MaterialShow> {
    override fun createFromParcel(parcel: Parcel): MaterialShow = with(parcel) {
      MaterialShow(
        materialType = readString()!!,
        imageWidth = if (readInt() == 0) null else readInt(),
        imageHeight = if (readInt() == 0) null else readInt(),
        title = readString()!!,
        imageUrl = readString(),
        rendingUrl = readString()!!,
        status = readString(),
        majorGenreName = readString(),
        majorGenreId = readString(),
        objectId = readString()!!,
        placeInformation = if (readInt() == 0) null else PlaceInformation.CREATOR.createFromParcel(parcel),
        searchLinkParameter = if (readInt() == 0) null else SearchLinkParameter.CREATOR.createFromParcel(parcel),
        formattedPeriod = readString(),
        locationName = readString(),
        name = readString()
      )
    }
    override fun newArray(size: Int): Array<MaterialShow?> = arrayOfNulls(size)
  }
}
