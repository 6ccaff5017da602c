/*
 * Models a remote user's selection of a whole component, a text range or a table cell as immutable
 * values behind one sealed interface, so a `when` over SelectionChange must cover exactly these
 * three nested classes. Each value names its target through componentIndex and componentID and
 * adds its own coordinates. copy() turns any selection into its deselection event by keeping every
 * field and setting isSelected to false. Equality and hashing use every field and the concrete
 * class, so a selection and its deselected copy are distinct keys.
 */
package com.navercorp.fennonia.collab.base.data

import com.navercorp.fennonia.collab.base.data.selection.RemoteUserColor

/**
 * 원격 사용자의 선택 정보 변화를 나타내는 데이터
 */
sealed interface SelectionChange : RemoteChangeData {
    val userID: String
    val userColor: RemoteUserColor
    /**
     * componentIndex and componentID are stored and compared separately, and nothing here checks
     * that they refer to the same component.
     */
    val componentIndex: Int
    val componentID: String
    val isSelected: Boolean

    /**
     * 선택이 해제된(`isSelected = false`) 복사본을 반환합니다.
     */
    fun copy(): SelectionChange

    /**
     * 컴포넌트 전체를 선택한 경우를 위한 데이터 클래스
     */
    data class ComponentSelectionChange(
        override val userID: String,
        override val userColor: RemoteUserColor,
        override val componentIndex: Int,
        override val componentID: String,
        override val isSelected: Boolean = true
    ) : SelectionChange {
        /**
         * The named argument makes this call the generated data-class copy, not this no-argument
         * override, so there is no recursion. Calling it on a value that is already deselected
         * returns an equal value.
         */
        override fun copy(): ComponentSelectionChange = copy(isSelected = false)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The check is on the concrete class, so a ComponentSelectionChange never equals a
            // Text or TableCell change even when every shared field matches.
            if (other !is ComponentSelectionChange) return false
            if (userID != other.userID) return false
            if (userColor != other.userColor) return false
            if (componentIndex != other.componentIndex) return false
            if (componentID != other.componentID) return false
            if (isSelected != other.isSelected) return false
            return true
        }

        override fun hashCode(): Int {
            // Every field that equals compares is folded in with the usual multiplier 31 in Int
            // arithmetic. Overflow wraps silently, and this keeps equal values at equal hashes.
            var result = userID.hashCode()
            result = 31 * result + userColor.hashCode()
            result = 31 * result + componentIndex.hashCode()
            result = 31 * result + componentID.hashCode()
            result = 31 * result + isSelected.hashCode()
            return result
        }

        override fun toString(): String {
            return "ComponentSelectionChange(userID=$userID, userColor=$userColor, componentIndex=$componentIndex, componentID=$componentID, isSelected=$isSelected)"
        }
    }

    /**
     * 텍스트를 선택한 경우를 위한 데이터 클래스
     *
     * @property from 텍스트 선택 시작 인덱스
     * @property to 텍스트 선택 종료 인덱스
     * @property editTextIndex 컴포넌트가 여러 텍스트로 구성된 경우 선택된 텍스트의 인덱스 입니다.
     */
    data class TextSelectionChange(
        override val userID: String,
        override val userColor: RemoteUserColor,
        override val componentIndex: Int,
        override val componentID: String,
        val from: Int,
        val to: Int,
        val editTextIndex: Int = 0,
        override val isSelected: Boolean = true
    ) : SelectionChange {
        /**
         * Example: a selection with from = 3, to = 7 and editTextIndex = 1 gives a copy with the
         * same range and index and isSelected = false.
         */
        override fun copy(): TextSelectionChange = copy(isSelected = false)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextSelectionChange) return false
            if (userID != other.userID) return false
            if (userColor != other.userColor) return false
            if (componentIndex != other.componentIndex) return false
            if (componentID != other.componentID) return false
            // from and to are compared exactly as given, and nothing sorts them. A range 7..3
            // therefore does not equal 3..7.
            if (from != other.from) return false
            if (to != other.to) return false
            if (editTextIndex != other.editTextIndex) return false
            if (isSelected != other.isSelected) return false
            return true
        }

        override fun hashCode(): Int {
            var result = userID.hashCode()
            result = 31 * result + userColor.hashCode()
            result = 31 * result + componentIndex.hashCode()
            result = 31 * result + componentID.hashCode()
            result = 31 * result + from.hashCode()
            result = 31 * result + to.hashCode()
            result = 31 * result + editTextIndex.hashCode()
            result = 31 * result + isSelected.hashCode()
            return result
        }

        override fun toString(): String {
            return "TextSelectionChange(userID=$userID, userColor=$userColor, componentIndex=$componentIndex, componentID=$componentID, from=$from, to=$to, editTextIndex=$editTextIndex, isSelected=$isSelected)"
        }
    }

    /**
     * 테이블의 셀을 선택한 경우를 위한 데이터 클래스
     *
     * @property row 테이블 선택 행
     * @property col 테이블 선택 열
     * @property showUserIDFlag 셀에 사용자 아이디를 표시할지 여부
     */
    data class TableCellSelectionChange(
        override val userID: String,
        override val userColor: RemoteUserColor,
        override val componentIndex: Int,
        override val componentID: String,
        val row: Int,
        val col: Int,
        val showUserIDFlag: Boolean = false,
        override val isSelected: Boolean = true
    ) : SelectionChange {
        /**
         * Only isSelected changes in the copy, and showUserIDFlag keeps its current value.
         */
        override fun copy(): TableCellSelectionChange = copy(isSelected = false)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TableCellSelectionChange) return false
            if (userID != other.userID) return false
            if (userColor != other.userColor) return false
            if (componentIndex != other.componentIndex) return false
            if (componentID != other.componentID) return false
            if (row != other.row) return false
            if (col != other.col) return false
            // showUserIDFlag counts toward equality, so two events for the same cell that differ
            // only in whether the ID is shown are not equal.
            if (showUserIDFlag != other.showUserIDFlag) return false
            if (isSelected != other.isSelected) return false
            return true
        }

        override fun hashCode(): Int {
            var result = userID.hashCode()
            result = 31 * result + userColor.hashCode()
            result = 31 * result + componentIndex.hashCode()
            result = 31 * result + componentID.hashCode()
            result = 31 * result + row.hashCode()
            result = 31 * result + col.hashCode()
            // Boolean.hashCode gives 1231 for true and 1237 for false, so toggling showUserIDFlag
            // or isSelected changes the hash.
            result = 31 * result + showUserIDFlag.hashCode()
            result = 31 * result + isSelected.hashCode()
            return result
        }

        override fun toString(): String {
            // Fields appear in declaration order, which is the same order that equals and hashCode
            // use.
            return "TableCellSelectionChange(userID=$userID, userColor=$userColor, componentIndex=$componentIndex, componentID=$componentID, row=$row, col=$col, showUserIDFlag=$showUserIDFlag, isSelected=$isSelected)"
        }
    }
}
