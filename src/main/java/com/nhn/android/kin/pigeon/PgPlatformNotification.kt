/*
 * A notification record with a required id and seven optional strings, moved to and from a
 * positional list for the message codec. equals and hashCode go through toList in the same way as
 * the other list-backed classes.
 */
package com.nhn.android.kin.pigeon

data class PgPlatformNotification (
  val id: String,
  val userId: String? = null,
  val createdAt: String? = null,
  val content: String? = null,
  val i: String? = null,
  val p: String? = null,
  val sound: String? = null,
  val badge: String? = null
)
{
  companion object {
    /**
     * Only index 0 must be a non-null String. Indices 1 to 7 may be null, but all eight indices
     * must exist.
     */
    fun fromList(pigeonVar_list: List<Any?>): PgPlatformNotification {
      val id = pigeonVar_list[0] as String
      val userId = pigeonVar_list[1] as String?
      val createdAt = pigeonVar_list[2] as String?
      val content = pigeonVar_list[3] as String?
      val i = pigeonVar_list[4] as String?
      val p = pigeonVar_list[5] as String?
      val sound = pigeonVar_list[6] as String?
      val badge = pigeonVar_list[7] as String?
      return PgPlatformNotification(id, userId, createdAt, content, i, p, sound, badge)
    }
  }
  /**
   * Nulls are kept in place, so the list always has eight elements and fromList's indices still
   * line up.
   */
  fun toList(): List<Any?> {
    return listOf(
      id,
      userId,
      createdAt,
      content,
      i,
      p,
      sound,
      badge,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is PgPlatformNotification) {
      return false
    }
    if (this === other) {
      return true
    }
    return deepEqualsPigeon(toList(), other.toList())  }

  override fun hashCode(): Int = toList().hashCode()
}
