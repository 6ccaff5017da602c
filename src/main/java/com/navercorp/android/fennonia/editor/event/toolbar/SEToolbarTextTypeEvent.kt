/*
 * Carries a ctype and a layout string that is "default" when the caller omits it.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarTextTypeEvent(val ctype: String, val layout: String = "default") : SEToolbarEvent()
