/*
 * A data class carrying fifteen video fields, turned into and built from a positional list so a
 * message codec can send it as one list. fromList reads each field by a fixed index and casts it,
 * and toList writes the fields back in the same order. equals and hashCode both work on toList, so
 * two instances match when deepEqualsPigeon finds their lists equal.
 */
package com.nhn.android.kin.pigeon

/** PG 강의 정보. */
data class PgClassVideo (
  val aeds: String,
  val videoId: String,
  val serviceId: Long,
  val inKey: String,
  val videoThumbnailUrl: String,
  val videoPlayTime: Long,
  val videoPlayDayLimit: Long,
  val trailerUrl: String,
  val videoLastPlayPoint: Long,
  val description: String,
  val purchaseNo: Long,
  val productId: Long,
  val videoOriginPlayTime: Double,
  val videoWidth: Long,
  val videoHeight: Long
)
{
  companion object {
    /**
     * The list must have at least fifteen elements in this order. A shorter list throws an index
     * error, and extra elements are ignored. A null, or a value of the wrong type, in any slot
     * makes the cast throw, because every field here is non-null.
     */
    fun fromList(pigeonVar_list: List<Any?>): PgClassVideo {
      val aeds = pigeonVar_list[0] as String
      val videoId = pigeonVar_list[1] as String
      val serviceId = pigeonVar_list[2] as Long
      val inKey = pigeonVar_list[3] as String
      val videoThumbnailUrl = pigeonVar_list[4] as String
      val videoPlayTime = pigeonVar_list[5] as Long
      val videoPlayDayLimit = pigeonVar_list[6] as Long
      val trailerUrl = pigeonVar_list[7] as String
      val videoLastPlayPoint = pigeonVar_list[8] as Long
      val description = pigeonVar_list[9] as String
      val purchaseNo = pigeonVar_list[10] as Long
      val productId = pigeonVar_list[11] as Long
      // This slot must hold a Double; a Long here fails the cast.
      val videoOriginPlayTime = pigeonVar_list[12] as Double
      val videoWidth = pigeonVar_list[13] as Long
      val videoHeight = pigeonVar_list[14] as Long
      return PgClassVideo(aeds, videoId, serviceId, inKey, videoThumbnailUrl, videoPlayTime, videoPlayDayLimit, trailerUrl, videoLastPlayPoint, description, purchaseNo, productId, videoOriginPlayTime, videoWidth, videoHeight)
    }
  }
  /**
   * The order must match the indices in fromList, or a round trip through the codec puts values in
   * the wrong fields.
   */
  fun toList(): List<Any?> {
    return listOf(
      aeds,
      videoId,
      serviceId,
      inKey,
      videoThumbnailUrl,
      videoPlayTime,
      videoPlayDayLimit,
      trailerUrl,
      videoLastPlayPoint,
      description,
      purchaseNo,
      productId,
      videoOriginPlayTime,
      videoWidth,
      videoHeight,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is PgClassVideo) {
      return false
    }
    if (this === other) {
      return true
    }
    return deepEqualsPigeon(toList(), other.toList())  }

  /**
   * Hashing the same list that equals compares keeps equal instances at equal hash codes.
   */
  override fun hashCode(): Int = toList().hashCode()
}
