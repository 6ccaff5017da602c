package com.navercorp.android.fennonia.editor.event.document

/**
 * 대표 위치 메타 정보 업데이트 이벤트
 */
class SEUpdateMetaRepresentativeLocationEvent(
        val placeId: String?, val placeTitle: String?, val placeAddress: String?,
        val coordinateX: String?, val coordinateY: String?, val coordinateType: String?,
        val inDomestic: Boolean, val searchType: String?
)
