package com.navercorp.android.fennonia.editor.event.document

/**
 * 대표 장소 지도 보기 이벤트
 */
class SESearchRepresentativePlacesMapEvent
