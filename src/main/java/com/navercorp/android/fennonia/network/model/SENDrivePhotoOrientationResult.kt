package com.navercorp.android.fennonia.network.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

//<?xml version="1.0" encoding="UTF-8"?>
//<message>
//    <error>
//        <code>200</code>
//        <message>success</message>
//    </error>
//    <result>
//        <orientation>3</orientation>
//    </result>
//</message>

@Root(name = "message", strict = false)
data class SENDrivePhotoOrientationResult(
    @field:Element(name = "code", required = false)
    @field:Path("error")
    var code: String? = null,

    @field:Element(name = "message", required = false)
    @field:Path("error")
    var message: String? = null,

    @field:Element(name = "orientation", required = false)
    @field:Path("result")
    var orientation: String? = null
)
