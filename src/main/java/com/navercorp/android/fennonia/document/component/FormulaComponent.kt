/*
 * Holds a formula as LaTeX source together with its HTML rendering, a font size code and a
 * thumbnail sub-component, plus the shared id, layout and align fields. All four content fields
 * are marked required; the strings start empty and the thumbnail starts as a new instance.
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent
import schema.annotations.FieldMapping

class FormulaComponent: Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    companion object {
        const val CTYPE: String = "formula"
    }

    override fun getCtype(): String = CTYPE

    /**
     * Serialized under the key fontSizeCode, while the Kotlin property is named fondSizeCode.
     */
    @ComponentField(name = "fontSizeCode", required = true)
    var fondSizeCode: String = ""

    @ComponentField(name = "latex", required = true)
    var latex: String = ""

    @ComponentField(name = "html", required = true)
    var html: String = ""

    @ComponentField(name = "thumbnail", required = true)
    var thumbnail: ThumbnailSubComponent = ThumbnailSubComponent()

}
