/*
 * Describes a table block in the document model: id, layout and align are mapped to schema names
 * through FieldMapping, while width, rows, columnCount and two optional border settings carry
 * ComponentField names, and getCtype reports the fixed key "table".
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.TableRowSubComponent
import schema.annotations.FieldMapping

/**
 * 표 컴포넌트
 * - 블럭 단위로 행/열을 지정하여 표를 구현할 수 있다.
 *
 * @constructor Create TableComponent
 */
class TableComponent : Component() {
    /**
     * The id is assigned when the object is built and cannot be reassigned afterwards.
     */
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    /**
     * CTYPE is the value getCtype returns, so it is this class's type key.
     */
    companion object {
        const val CTYPE = "table"
    }

    /**
     * 넓이
     */
    @ComponentField(name = "width", required = true)
    var width = 100

    /**
     * 로우 배열
     */
    @ComponentField(name = "rows", required = true)
    var rows = arrayListOf<TableRowSubComponent>()

    /**
     * 열 개수
     */
    @ComponentField(name = "columnCount", required = true)
    var columnCount = 1

    /**
     * 테이블 테두리 스타일
     */
    @ComponentField(name = "borderInlineStyle", required = false)
    var borderInlineStyle: String? = null

    /**
     * 테이블 스타일 이름
     */
    @ComponentField(name = "borderStyleName", required = false)
    var borderStyleName: String? = null

    /**
     * Returns the constant rather than a stored field, so the type key cannot drift from CTYPE.
     */
    override fun getCtype(): String {
        return CTYPE
    }
}
