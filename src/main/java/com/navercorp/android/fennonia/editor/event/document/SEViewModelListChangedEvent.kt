package com.navercorp.android.fennonia.editor.event.document

/**
 * 보내는 데이터가 따로 없습니다.
 */
class SEViewModelListChangedEvent
