/*
 * Describes a media tag as a point plus the list of links shown for it. It can be read from JSON
 * with Gson, and clone makes a copy by writing the object to a JSON string and parsing that string
 * back.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.google.gson.Gson
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.GsonFactory
import com.navercorp.android.fennonia.document.component.base.SubComponent
import document.subcomponent.PointSubComponent

class MediaTagSubComponent : SubComponent() {

    @ComponentField(name = "point", required = true)
    var point: PointSubComponent = PointSubComponent()

    @ComponentField(name = "links", required = true)
    var links: List<MediaTagLinkSubComponent> = listOf()

    companion object {
        const val CTYPE = "mediaTag"

        fun fromJson(
            json: String,
            gson: Gson
        ): MediaTagSubComponent {
            return gson.fromJson(json, MediaTagSubComponent::class.java)
        }
    }

    final override fun getCtype(): String {
        return CTYPE
    }

    fun clone(gsonFactory: GsonFactory): MediaTagSubComponent {
        // Parsing builds new point and link objects for the copy, so the clone shares no
        // sub-component instances with this object.
        return fromJson(this.toJsonString(gsonFactory), gsonFactory.gson)
    }

    fun toJsonString(gsonFactory: GsonFactory): String {
        return toJsonWithHiddenFields().asJsonObject.toString()
    }
}
