/*
 * Passes the editor key and component class to the listener, and does nothing if the listener is
 * null.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.Component

internal suspend fun PublishController.setComponents(clazz: Class<out Component>) {
    listener?.onUploadComponentsSet(editorKey, clazz)
}
