package com.navercorp.android.fennonia.editor.event.document

/**
 * 대표 장소 이벤트
 * @param notifyDocumentChanged 데이터 변경 상태로 처리 할건지
 */
class SERepresentativeLocationEvent(
    val placeTitle: String,
    val notifyDocumentChanged: Boolean = true
)
