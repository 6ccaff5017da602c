/*
 * Its one override makes getOnClickKeepControlState return true. It carries no data.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarTopicSearchEvent : SEToolbarEvent() {
    override fun getOnClickKeepControlState() = true
}
