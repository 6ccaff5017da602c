/*
 * Describes an image node as a sub-component typed "imageNode", with its size, source location,
 * flags, an optional link and a NodeStyle. The url comes in through the constructor, while every
 * other field is an annotated mutable property with a default.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent
import com.navercorp.android.fennonia.document.component.style.NodeStyle

class ImageNodeSubComponent(
    val url: String
): SubComponent() {
    @ComponentField(name = "domain", required = false) var domain: String? = null
    @ComponentField(name = "height", required = true) var height: Int = 0
    @ComponentField(name = "internalResource", required = true) var internalResource: Boolean = false
    @ComponentField(name = "link", required = false) var link: UrlLinkSubComponent? = null
    @ComponentField(name = "path", required = false) var path: String? = null
    @ComponentField(name = "represent", required = true) var represent: Boolean = false
    @ComponentField(name = "src", required = false) var src: String? = null
    @ComponentField(name = "width", required = true) var width: Int = 0
    @ComponentField(name = "id", required = true) var id: String = ""
    /**
     * Defaults to a fresh NodeStyle, whose style fields are all null.
     */
    @ComponentField(name = "nodeStyle", required = true) var nodeStyle: NodeStyle = NodeStyle()

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "imageNode"
    }
}
