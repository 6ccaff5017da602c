/*
 * Represents one table row as an ordered list of cells, mapped from the required "cells" field and
 * typed "tableRow".
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class TableRowSubComponent(
    @FieldMapping(name = "cells", required = true)
    var cells: List<TableCellSubComponent> = listOf()
): BaseComponent() {
    override fun getCtype(): String = CTYPE

    /**
     * An out-of-range index throws rather than returning null.
     */
    fun get(index: Int): TableCellSubComponent {
        return cells[index]
    }

    companion object {
        const val CTYPE = "tableRow"
    }
}
