package com.navercorp.android.fennonia.network.model.material

/**
 * Json Description
 * {
 *   "hasMore": 결과가 더 있는지를 알려주는 Flag. Boolean
 *   "result": 사진의 array
 * }
 */
data class MaterialPhotoList(
    val hasMore: Boolean = false,
    val result: List<MaterialPhoto>? = null
)
