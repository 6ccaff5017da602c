/*
 * Subclasses ToolbarEvent without adding members, so only its type tells it apart from other
 * events.
 */
package com.nhn.android.kin.fennonia.event

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent

class KinToolbarTempSaveEvent : ToolbarEvent()
