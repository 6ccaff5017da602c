/*
 * A shared response handler that ignores its parameter, passed where no extra handling is needed.
 */
package com.linecorp.planetkit

internal val EMPTY: (DataSessionResponseParam) -> Unit = { }
