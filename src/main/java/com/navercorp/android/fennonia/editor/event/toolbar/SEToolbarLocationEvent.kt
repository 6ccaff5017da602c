/*
 * Open, data-less toolbar event that subclasses may extend; clicked state is not kept by default.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

open class SEToolbarLocationEvent : SEToolbarEvent()
