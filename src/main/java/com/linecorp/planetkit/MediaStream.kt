package com.linecorp.planetkit

import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.NativeInstanceProvider

abstract class MediaStream(
  val mediaType: Type,
  override val nativeInstance: NativeInstance
) : NativeInstanceProvider {

  /**
   * Enumeration of media types
   */
  enum class Type {
    /**
     * Audio media type
     */
    AUDIO,

    /**
     * Video media type
     */
    VIDEO
  }

  /**
   * Enumeration of media direction.
   */
  enum class Direction(val id: Int) {
    /**
     * Direction are from user to others.
     */
    TX(1),

    /**
     * Direction are from others to user.
     */
    RX(2),

    /**
     * Direction in both ways.
     */
    TXRX(3),

    /**
     * No media direction.
     */
    NONE(0);

    companion object {
      /**
       * Returns null for any id outside 0 to 3 rather than a default, so callers must handle an
       * unknown id. TXRX's 3 is TX's 1 plus RX's 2.
       */
      internal fun fromId(id: Int): Direction? {
        for (direction in Direction.values()) {
          if (direction.id == id) {
            return direction
          }
        }
        return null
      }
    }
  }
}
