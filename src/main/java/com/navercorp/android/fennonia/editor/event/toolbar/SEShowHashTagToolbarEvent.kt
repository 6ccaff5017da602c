/*
 * Plain holder, not a toolbar event subclass, for a single input string.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEShowHashTagToolbarEvent(val inputText: String)
