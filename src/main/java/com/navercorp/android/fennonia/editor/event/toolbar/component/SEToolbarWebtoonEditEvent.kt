/*
 * Toolbar event with no fields, so its class alone carries the signal.
 */
package com.navercorp.android.fennonia.editor.event.toolbar.component

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent

class SEToolbarWebtoonEditEvent: SEToolbarEvent()
