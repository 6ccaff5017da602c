/*
 * Describes an attached material by type, title, link and dataId, with an optional thumbnail,
 * volNo and subId, plus a detailInfo list of labelled entries. The two lookup methods search
 * detailInfo for the first entry whose labelName equals the given key; one returns that entry's
 * label, the other its values joined into one string.
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.ItemSubComponent
import com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent
import schema.annotations.FieldMapping

class MaterialComponent : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
    override fun getCtype(): String = CTYPE

    @ComponentField(name = "type", required = true)
    var type: String = ""

    @ComponentField(name = "title", required = true)
    var title: String = ""

    @ComponentField(name = "link", required = true)
    var link: String = ""

    @ComponentField(name = "dataId", required = true)
    var dataId: String = ""

    @ComponentField(name = "detailInfo", required = true)
    var detailInfo: ArrayList<ItemSubComponent> = ArrayList()

    @ComponentField(name = "thumbnail", required = false)
    var thumbnail: ThumbnailSubComponent? = null

    @ComponentField(name = "volNo", required = false)
    var volNo: String? = null

    @ComponentField(name = "subId", required = false)
    var subId: String? = null

    companion object {
        const val CTYPE = "material"
    }

    fun getInfoLabel(labelName: String): String? {
        // Only the first entry with a matching labelName is used; a name with no entry returns
        // null.
        val item = this.detailInfo.find { it.labelName == labelName }
        return item?.label
    }

    fun getInfoValueWithCommas(labelName: String): String? {
        val item = this.detailInfo.find { it.labelName == labelName }
        // Null when the entry is missing or its values are null or empty; values "2001" and "2004"
        // join to "2001, 2004".
        return item?.values?.takeIf { it.isNotEmpty() }?.map { it.value }?.joinToString(", ")
    }
}
