/*
 * Predicate that is true for any value that is an UploadableComponent; null yields false.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.UploadableComponent

object UploadableFilter : (Any?) -> Boolean {
    override fun invoke(component: Any?): Boolean = component is UploadableComponent
}
