/*
 * Document component of ctype "custom" that holds a free-form subtype string and a data map, and
 * compares instances by those two values.
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

class CustomComponent : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

	override fun getCtype(): String = CTYPE

	@ComponentField(
		name = "subtype",
		required = true
	) var subtype: String = ""

	@ComponentField(
		name = "data",
		required = true
	) var data: Map<String, Any> = LinkedHashMap()

    /**
     * Equality looks only at subtype and data, so two instances with different id, layout or align
     * still compare equal; a null other gives a null class and is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CustomComponent

        if (subtype != other.subtype) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Combines the same two fields as equals with the usual 31 multiplier, so equal instances
     * always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = subtype.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

	companion object {
		const val CTYPE = "custom"
	}
}
