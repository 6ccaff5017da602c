package com.navercorp.vtech.vodsdk.previewer

/**
 * Signals a previewer failure with an unchecked exception that carries only a message.
 */
class PreviewerException(message: String) : RuntimeException(message)
