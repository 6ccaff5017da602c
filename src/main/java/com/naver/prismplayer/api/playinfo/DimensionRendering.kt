package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * The single SphericalVideoV1 field is nullable and must be null-checked.
 */
class DimensionRendering(@a_2 val sphericalVideoV1: SphericalVideoV1?)
