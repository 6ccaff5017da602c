/*
 * Holds the component ids to remove; equals and hashCode compare array contents, where the
 * data-class defaults would compare array references.
 */
package com.navercorp.android.fennonia.editor.event.document

import java.util.Arrays

/**
 * 컴포넌트 id를 기반으로 컴포넌트 데이터 삭제 이벤트
 */
data class SERemoveComponentByIdEvent(val componentIds: Array<String>) {

    /**
     * Order matters: ["a","b"] and ["b","a"] are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SERemoveComponentByIdEvent

        if (!Arrays.equals(componentIds, other.componentIds)) return false

        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(componentIds)
    }
}
