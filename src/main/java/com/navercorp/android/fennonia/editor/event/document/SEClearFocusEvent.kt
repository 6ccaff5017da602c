/*
 * It has no fields, so the type alone is the signal.
 */
package com.navercorp.android.fennonia.editor.event.document

class SEClearFocusEvent
