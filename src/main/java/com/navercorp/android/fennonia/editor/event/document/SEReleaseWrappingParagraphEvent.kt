package com.navercorp.android.fennonia.editor.event.document

/**
 * 문단 Section(구역)을 풀어주는 이벤트
 */
class SEReleaseWrappingParagraphEvent(val wrappedSectionId: String)
