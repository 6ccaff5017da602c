/*
 * Defines a PreviewException subtype whose four constructors hand their message and cause straight
 * to the superclass.
 */
package com.navercorp.vtech.filtergraph

import com.navercorp.vtech.vodsdk.previewer.PreviewException

class FilterNotConfiguredException : PreviewException {
    constructor() : super()

    constructor(msg: String) : super(msg)

    constructor(msg: String, cause: Throwable) : super(msg, cause)

    constructor(cause: Throwable) : super(cause)
}
