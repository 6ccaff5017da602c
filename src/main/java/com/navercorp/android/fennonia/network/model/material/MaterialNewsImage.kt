package com.navercorp.android.fennonia.network.model.material

/**
 * Json Description
 * {
 *  ?	"url": string   => url
 *  ?	"width": number   => 이미지의 너비
 *  ?	"height": number   => 이미지의 높이
 * }
 */
data class MaterialNewsImage(
    val url: String,
    val width: Int,
    val height: Int
)
