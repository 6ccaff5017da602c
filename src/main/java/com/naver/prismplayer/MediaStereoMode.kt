/*
 * Enumerates stereo layouts: mono, top-bottom, left-right, custom and mesh.
 */
package com.naver.prismplayer

enum class MediaStereoMode {
  STEREO_MONO,
  STEREO_TOP_BOTTOM,
  STEREO_LEFT_RIGHT,
  STEREO_CUSTOM,
  STEREO_MESH
}
