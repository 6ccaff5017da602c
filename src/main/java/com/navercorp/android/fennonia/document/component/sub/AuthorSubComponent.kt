/*
 * Stores an author's name, title and link as a sub-component typed "author". All three fields are
 * annotated as required and default to empty strings rather than null.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class AuthorSubComponent: SubComponent() {
    @ComponentField(name = "name", required = true) var name: String = ""
    @ComponentField(name = "title", required = true) var title: String = ""
    @ComponentField(name = "link", required = true) var link: String = ""

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "author"
    }
}
