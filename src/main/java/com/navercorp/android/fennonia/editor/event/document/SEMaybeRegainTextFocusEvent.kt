/*
 * A field-less type whose class alone carries the request.
 */
package com.navercorp.android.fennonia.editor.event.document

class SEMaybeRegainTextFocusEvent
