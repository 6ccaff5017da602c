package com.navercorp.android.fennonia.network.model.material

/**
 * Json Description
 * {
 *  ?	"gdid": string  =>  뉴스 ID
 *  ?	"officeId": string  => 언론사ID
 *  ?	"officeUrl": string  => 언론사 URL
 *  ?	"title": string  => 기사의 제목
 *  ?	"subcontent": string => 기사의 전체 내용
 *  ?	"orgUrl": string => 전체 기사 URL
 *  ?	"articleId": string => 기사 ID
 *  ?	"images" => array:
 *      0: img element [
 *  ?	"url": string   => url
 *  ?	"width": number   => 이미지의 너비
 *  ?	"height": number   => 이미지의 높이
 *      ]
 * }
 */
data class MaterialNewsDetail(
    val gdid: String,
    val officeId: String,
    val officeUrl: String,
    val title: String,
    val subcontent: String,
    val orgUrl: String,
    val articleId: String,
    val images: List<MaterialNewsImage>?
)
