/*
 * Carries only a ctype string, with no other data or overrides.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarTextLinkEvent(
    val ctype: String,
) : SEToolbarEvent()
