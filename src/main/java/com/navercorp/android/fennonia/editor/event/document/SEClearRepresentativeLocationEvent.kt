package com.navercorp.android.fennonia.editor.event.document

/**
 * @param notifyDocumentChanged 데이터 변경 상태로 처리 할건지
 */
class SEClearRepresentativeLocationEvent(val notifyDocumentChanged: Boolean = true)
