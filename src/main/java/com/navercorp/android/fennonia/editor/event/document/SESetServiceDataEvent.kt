/*
 * A field-less type; its class alone is the signal.
 */
package com.navercorp.android.fennonia.editor.event.document

class SESetServiceDataEvent
