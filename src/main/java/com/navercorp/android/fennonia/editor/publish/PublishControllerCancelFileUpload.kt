/*
 * Cancels uploads through the controller's uploader, either for components of one class or for all
 * of them.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.Component

internal suspend fun PublishController.cancelFileUpload(target: Class<out Component>?) {
    if (target != null) {
        getUploader().cancelComponents(getComponents(target))
    } else {
        getUploader().cancelAll()
    }
}
