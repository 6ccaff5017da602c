/*
 * Enumerates the dimension kinds, from empty and normal to 180, 270 and 360.
 */
package com.naver.prismplayer

enum class MediaDimensionType {
  DIMENSION_EMPTY,
  DIMENSION_NORMAL,
  DIMENSION_180,
  DIMENSION_270,
  DIMENSION_360
}
