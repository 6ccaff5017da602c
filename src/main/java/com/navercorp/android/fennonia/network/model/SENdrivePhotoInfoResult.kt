/*
 * Maps the XML reply with one photo's details onto a single flat object, using the Simple XML
 * framework. The deserializer creates the object and writes each annotated backing field. The Path
 * annotations let elements nested under error and result land directly on this class, with no
 * nested types. Because the root is non-strict and every element is optional, unlisted elements
 * are ignored and absent ones keep their defaults: null for text, 0 for width and height. Almost
 * every value stays a string, so the caller parses numbers, flags and dates.
 */
package com.navercorp.android.fennonia.network.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

//<?xml version = "1.0" encoding="UTF-8" ?>
//<message>
//<error>
//<code>200</code>
//<message>success</message>
//</error>
//<result>
//<ownerIdx></ownerIdx>
//<shareNo></shareNo>
//<filePath>/저장함/</filePath>
//<subPath></subPath>
//<sharedRootName>저장함</sharedRootName>
//<fileName>photo.jpg</fileName>
//<fileSize>4409368</fileSize>
//<width>4288</width>
//<height>6438</height>
//<memo></memo>
//<dateTimeOrg>2017:06:17 14:33:03</dateTimeOrg>
//<coverImageYN>false</coverImageYN>
//<workYN>true</workYN>
//<uploadDate>2017-06-21 15:43:17.0</uploadDate>
//<model>Canon EOS 5D Mark IV</model>
//<meterMode>Partial</meterMode>
//<lense>EF24-105mm f/4L IS II USM</lense>
//<focLen>48</focLen>
//<expProg>Program AE</expProg>
//<fNum>5.6</fNum>
//<expTime>1/320</expTime>
//<iso>100</iso>
//<latitude></latitude>
//<latitudeRef></latitudeRef>
//<longitude></longitude>
//<longitudeRef></longitudeRef>
//<artist></artist>
//<copyright>Adobe Stock</copyright>
//</result>
//</message>

@Root(name = "message", strict = false)
class SENdrivePhotoInfoResult {
    /**
     * The status code sits under error, so callers read it here to tell success from failure; the
     * sample carries 200.
     */
    @field:Element(name = "code", required = false) @field:Path("error")
    var code: String? = null
    /**
     * The error path keeps this inner message element apart from the root element, which is also
     * named message.
     */
    @field:Element(name = "message", required = false) @field:Path("error")
    var message: String? = null
    @field:Element(name = "ownerIdx", required = false) @field:Path("result")
    var ownerIdx: String? = null
    @field:Element(name = "shareNo", required = false) @field:Path("result")
    var shareNo: String? = null
    @field:Element(name = "filePath", required = false) @field:Path("result")
    var filePath: String? = null
    @field:Element(name = "subPath", required = false) @field:Path("result")
    var subPath: String? = null
    @field:Element(name = "sharedRootName", required = false) @field:Path("result")
    var sharedRootName: String? = null
    @field:Element(name = "fileName", required = false) @field:Path("result")
    var fileName: String? = null
    /**
     * The size is kept as text, so a value like 4409368 bytes must be parsed by the caller.
     */
    @field:Element(name = "fileSize", required = false) @field:Path("result")
    var fileSize: String? = null
    /**
     * The deserializer converts width and height to integers, so 4288 arrives as a number; a 0
     * means the element was absent.
     */
    @field:Element(name = "width", required = false) @field:Path("result")
    var width = 0
    @field:Element(name = "height", required = false) @field:Path("result")
    var height = 0
    @field:Element(name = "memo", required = false) @field:Path("result")
    var memo: String? = null
    /**
     * Capture time separates its date parts with colons, unlike uploadDate, which uses hyphens and
     * a fractional second, so one date pattern cannot read both.
     */
    @field:Element(name = "dateTimeOrg", required = false) @field:Path("result")
    var dateTimeOrg: String? = null
    /**
     * Despite the YN suffix, the sample carries true or false, held as text.
     */
    @field:Element(name = "coverImageYN", required = false) @field:Path("result")
    var coverImageYN: String? = null
    @field:Element(name = "workYN", required = false) @field:Path("result")
    var workYN: String? = null
    @field:Element(name = "uploadDate", required = false) @field:Path("result")
    var uploadDate: String? = null
    @field:Element(name = "model", required = false) @field:Path("result")
    var model: String? = null
    @field:Element(name = "meterMode", required = false) @field:Path("result")
    var meterMode: String? = null
    @field:Element(name = "lense", required = false) @field:Path("result")
    var lense: String? = null
    @field:Element(name = "focLen", required = false) @field:Path("result")
    var focLen: String? = null
    @field:Element(name = "expProg", required = false) @field:Path("result")
    var expProg: String? = null
    @field:Element(name = "fNum", required = false) @field:Path("result")
    var fNum: String? = null
    /**
     * Exposure time arrives as a fraction such as 1/320, and fNum as a decimal such as 5.6; both
     * are left unparsed.
     */
    @field:Element(name = "expTime", required = false) @field:Path("result")
    var expTime: String? = null
    @field:Element(name = "iso", required = false) @field:Path("result")
    var iso: String? = null
    /**
     * Each coordinate has a separate Ref element holding its hemisphere, and all four may be
     * empty, as in the sample.
     */
    @field:Element(name = "latitude", required = false) @field:Path("result")
    var latitude: String? = null
    @field:Element(name = "latitudeRef", required = false) @field:Path("result")
    var latitudeRef: String? = null
    @field:Element(name = "longitude", required = false) @field:Path("result")
    var longitude: String? = null
    @field:Element(name = "longitudeRef", required = false) @field:Path("result")
    var longitudeRef: String? = null
    @field:Element(name = "artist", required = false) @field:Path("result")
    var artist: String? = null
    @field:Element(name = "copyright", required = false) @field:Path("result")
    var copyright: String? = null
}
