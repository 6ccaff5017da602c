/*
 * Pairs an image with a point as a sub-component typed "background". Both required fields get
 * defaults at construction, so neither is left unset.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.ImageComponent
import document.subcomponent.PointSubComponent
import com.navercorp.android.fennonia.document.component.base.SubComponent

class BackgroundSubComponent: SubComponent() {
    @ComponentField(name = "image", required = true) var image: ImageComponent = ImageComponent.mock();
    /**
     * The lateinit is satisfied by the init block, which runs right after the property
     * initialisers and sets point to (50.0, 50.0).
     */
    @ComponentField(name = "point", required = true) lateinit var point: PointSubComponent

    init {
        point = PointSubComponent()
        point.x = 50.0
        point.y = 50.0
    }

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "background"
    }
}
