package com.navercorp.fennonia.collab.base.data

import com.navercorp.android.fennonia.document.component.base.Component

/**
 * The self type T ties each change to its own concrete subclass.
 */
sealed interface ComponentChange<T : ComponentChange<T>> : RemoteChangeData {
    /**
     * Document position where the change starts.
     */
    val from: Int
    /**
     * Document position where the change ends; Inserted defaults it to from, an empty range at the
     * insert point.
     */
    val to: Int

    /**
     * @param from 변경 문서 위치의 시작
     * @param to 변경 문서 위치의 끝
     * @param components 변경될 component 리스트, 요소 하나 변경시에도 List 사용
     */
    data class Replaced(override val from: Int, override val to: Int, val components: List<Component>) : ComponentChange<Replaced>

    /**
     * @property from 삽입 문서 위치의 시작
     * @property to 삽입될 문서 위치의 끝, 기본값은 from
     * @property components 삽입될 component 리스트, 요소 하나 삽입시에도 List 사용
     */
    data class Inserted(override val from: Int, override val to: Int = from, val components: List<Component>) : ComponentChange<Inserted>

    /**
     * @property from 변경될 component 시작 인덱스
     * @property to 변경될 component 끝 인덱스
     * @property components 변경될 component 리스트
     */
    data class Changed(override val from: Int, override val to: Int, val components: List<Component>) : ComponentChange<Changed>

    /**
     * @property from 삭제될 component 시작 인덱스
     * @property to 삭제될 component 끝 인덱스
     */
    data class Removed(override val from: Int, override val to: Int) : ComponentChange<Removed>
}
