/*
 * Holds one link attached to a media tag: its URL, title, description, thumbnail, icon type,
 * provider and category, plus optional raw meta JSON. Instances are built from JSON with Gson
 * through fromJson, and getCtype reports the fixed type key "mediaTagLink".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class MediaTagLinkSubComponent : SubComponent() {

    @ComponentField(name = "meta", required = false)
    var meta: JsonObject? = null

    @ComponentField(name = "url", required = true)
    var url: String = ""

    @ComponentField(name = "title", required = true)
    var title: String = ""

    @ComponentField(name = "thumbnail", required = true)
    var thumbnail: ThumbnailSubComponent = ThumbnailSubComponent()

    @ComponentField(name = "description", required = true)
    var description: String = ""

    @ComponentField(name = "iconType", required = true)
    var iconType: String = ""

    @ComponentField(name = "provider", required = true)
    var provider: String = ""

    @ComponentField(name = "categoryId", required = true)
    var categoryId: String = ""

    companion object {
        const val CTYPE = "mediaTagLink"

        fun fromJson(
            json: String,
            gson: Gson
        ): MediaTagLinkSubComponent {
            // Gson fills the fields by reflection on a newly built object, so keys missing from
            // json keep the initializer values; for example, an absent title stays an empty
            // string.
            return gson.fromJson(json, MediaTagLinkSubComponent::class.java)
        }
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
