package com.navercorp.android.fennonia.editor.event.document

/**
 * 위치가 없는 영역을 터치했을 때 발생하는 이벤트
 *
 * @property currentPos 현재 위치
 * @property nextPos 다음 위치
 */
class SETouchNoPositionEvent(val currentPos: Int, val nextPos: Int)
