package com.navercorp.android.fennonia.editor.event

import android.text.Spannable
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.spannable.TextTypeComponent
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter

/**
 * Sentinel asking getTargetPos for the slot right after the focused component.
 */
const val ADAPTER_POS_AFTER_FOCUS = -3

const val CURSOR_DEFAULT_POSITION = -999
const val CURSOR_FIRST_POSITION = 0
const val CURSOR_LAST_POSITION = -1

const val DEFAULT_TEXT_TYPE = "text"
const val DEFAULT_TEXT_LAYOUT = "default"


/**
 * 주어진 파라미터를 검사하여 이벤트 이후 포커스되어 갱신되어야 할 component position을 반환한다.
 *
 * @param cPosIn 입력받았던 포커싱 or 삽입 위치
 */
fun getTargetPos(cPosIn: Int, documentAdapter: SEEditorDocumentAdapter): Int {
    /**
     * lastPos = 전체 아이템 수에서 fixed footer 를 제외한 위치.
     */
    val lastPos =
        documentAdapter.itemCount - documentAdapter.fixedFooterSize
    var cPos = cPosIn

    val focusedPosition = documentAdapter.currentPosition
    if (focusedPosition != RecyclerView.NO_POSITION && cPos == ADAPTER_POS_AFTER_FOCUS) {
        // 포커스된 위치의 다음 위치
        cPos = focusedPosition + 1
    } else if (cPos == ADAPTER_POS_AFTER_FOCUS) {
        // 포커스가 없으면 마지막 위치
        cPos = lastPos
    }

    // Pins every result between the headers and the footers: with 1 header, 10 items and 2
    // footers, 20 becomes 8 and 0 becomes 1. If fixedHeaderSize exceeds lastPos, coerceIn throws.
    cPos = cPos.coerceIn(documentAdapter.fixedHeaderSize..lastPos)

    return cPos
}

/**
 * component 유형에 따라 인스턴스를 생성하고, layout 과 spannable 이 주어지면 반영합니다.
 */
fun makeComponent(ctype: String, layout: String?, spannable: Spannable?): Component {
    val component = Component.Factory.createComponent(ctype)
    // A null layout leaves the component's layout unchanged.
    if (null != layout) component.layout = layout
    // The spannable is ignored for components that are not TextTypeComponent.
    if (null != spannable && component is TextTypeComponent) {
        component.setText(spannable)
    }
    return component
}
