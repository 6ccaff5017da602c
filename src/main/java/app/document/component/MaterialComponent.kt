/*
 * A data class for a material entry whose detailInfo holds labelled items, each field tied to a
 * serialized name and a required flag through FieldMapping. Both lookup methods search detailInfo
 * by labelName, and only the first matching item is used when labels repeat.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import document.subcomponent.ItemSubComponent
import document.subcomponent.ThumbnailSubComponent
import schema.annotations.FieldMapping

data class MaterialComponent(
    @FieldMapping(name = "id", required = true) override val id: String = Factory.createUniqueId(),
    @FieldMapping(name = "layout", required = true) override var layout: String = "default",
    @FieldMapping(name = "align", required = false) override var align: String? = Factory.getDefaultAlign(),

    @FieldMapping(name = "type", required = true) var type: String = "",
    @FieldMapping(name = "title", required = true) var title: String = "",
    @FieldMapping(name = "link", required = true) var link: String = "",
    @FieldMapping(name = "detailInfo", required = true) val detailInfo: MutableList<ItemSubComponent> = mutableListOf(),
    @FieldMapping(name = "dataId", required = true) var dataId: String = "",
    @FieldMapping(name = "subId", required = false) var subId: String? = null,
    @FieldMapping(name = "thumbnail", required = false) var thumbnail: ThumbnailSubComponent? = null,
    @FieldMapping(name = "volNo", required = false) var volNo: String? = null,
) : Component() {
    override fun getCtype(): String = CTYPE

    /**
     * Returns null when no item in detailInfo has this labelName.
     */
    fun getInfoLabel(labelName: String): String? {
        return detailInfo.firstOrNull { it.labelName == labelName }?.label
    }

    /**
     * Values that are null or empty are dropped, the prefix goes before each remaining value, and
     * the results are joined. For example, values "a", "", null and "b" with prefix "#" give "#a,
     * #b".
     */
    fun getInfoValue(
        labelName: String,
        prefix: String? = null,
        separator: String = ", ",
    ): String? {
        // If every value is dropped, the takeIf returns null instead of an empty string, and a
        // missing label gives null as well.
        return detailInfo.firstOrNull { it.labelName == labelName }
            ?.values
            ?.mapNotNull { item -> item.value?.takeIf { it.isNotEmpty() }?.let { value -> if (prefix != null) "$prefix$value" else value } }
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(separator)
    }

    /**
     * The type tag that getCtype returns for this component.
     */
    companion object { const val CTYPE = "material" }
}
