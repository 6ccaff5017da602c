package com.navercorp.android.fennonia.network.utils

/** An XML answer the converter could not read; [cause] is the converter's own error. */
class XmlNonStreamConvertException(override val cause: Throwable) : RuntimeException(cause)
