/*
 * Predicate that keeps uploadable components only when their own checkPublishable reports true.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.UploadableComponent

internal object PublishableFilter : (UploadableComponent) -> Boolean {
    override fun invoke(component: UploadableComponent): Boolean = component.checkPublishable()
}
