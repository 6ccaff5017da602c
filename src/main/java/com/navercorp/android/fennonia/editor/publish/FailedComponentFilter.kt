/*
 * Predicate over uploadable components that matches when the wrapped component's id equals the id
 * of any component in the failed upload list.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException

/** 주어진 실패 목록에 포함된 컴포넌트인지 (id로) 판별하는 필터. */
internal class FailedComponentFilter(
    private val failed: List<Pair<Component, SEComponentUploadException>>,
) : (UploadableComponent) -> Boolean {
    /**
     * Only ids are compared, and an empty failure list yields false.
     */
    override fun invoke(component: UploadableComponent): Boolean =
        failed.any { (c, _) -> c.id == component.component.id }
}
