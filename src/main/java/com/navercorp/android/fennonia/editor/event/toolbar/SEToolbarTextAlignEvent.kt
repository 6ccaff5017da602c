/*
 * Declares no fields or overrides, so only its type tells it apart.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarTextAlignEvent : SEToolbarEvent()
