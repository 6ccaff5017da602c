package com.navercorp.android.fennonia.editor.event.document

/**
 * Meta 연동 - 연동 제거
 */
class SEClearMetaRepresentativeLocationEvent
