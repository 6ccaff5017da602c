/*
 * Toolbar event with a mutable isMoreItemsShown flag that starts false; clicked state is not kept.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarMoreEvent : SEToolbarEvent() {
    var isMoreItemsShown = false
}
