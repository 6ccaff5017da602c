/*
 * Simple XML model of a Result element with Code and Key children; the defaults give Kotlin a
 * no-argument constructor.
 */
package app.inkey

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Result")
data class InKeyBackup(
    @field:Element(name = "Code") var code: Int = -1,
    @field:Element(name = "Key") var key: String = ""
)
