/*
 * Selects components that are uploadable but not yet uploaded.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent

internal object NotUploadedFilter : (Component) -> Boolean {
    override fun invoke(component: Component): Boolean {
        val uploadable = component as? UploadableComponent
        // Components that are not UploadableComponent fall through the elvis to false, so they are
        // excluded rather than treated as pending.
        return uploadable?.checkUploaded()?.not() ?: false
    }
}
