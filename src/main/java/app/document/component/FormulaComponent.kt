/*
 * Holds a formula as LaTeX source together with its HTML form, a font size code and a thumbnail
 * sub-component. Every mapped field is required except align. A new instance gets a generated id,
 * empty strings and an empty thumbnail, and getCtype identifies it as "formula".
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import document.subcomponent.ThumbnailSubComponent
import schema.annotations.FieldMapping

data class FormulaComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),
    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",
    @FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),
    @FieldMapping(name = "fontSizeCode", required = true)
    var fontSizeCode: String = "",
    @FieldMapping(name = "latex", required = true)
    var latex: String = "",
    @FieldMapping(name = "html", required = true)
    var html: String = "",
    @FieldMapping(name = "thumbnail", required = true)
    var thumbnail: ThumbnailSubComponent = ThumbnailSubComponent(),
) : Component() {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "formula"
    }
}
