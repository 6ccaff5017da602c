/*
 * Payload-free event, marked deprecated, still subscribed to by SETextEventHandler.
 */
package com.navercorp.fennonia.core.event.text

@Deprecated("Not in use")
class SEInlineImageLoadEvent
