/*
 * Gson-mapped holder whose only field is an optional SphericalVideoV1 setting.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class DimensionRendering(@Expose val sphericalVideoV1: SphericalVideoV1?)
