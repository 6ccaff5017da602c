/*
 * Signals an upload rejected by the xcam filter and carries its error code.
 */
package com.navercorp.android.fennonia.commons.exception

class SEImageXcamException(
    val errorCode: String
) : RuntimeException("Image upload failed by xcam filter with $errorCode")
