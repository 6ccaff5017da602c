/*
 * Data-less toolbar event that overrides the base default so its clicked state is kept.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarFileEvent : SEToolbarEvent() {
    override fun getOnClickKeepControlState() = true
}
