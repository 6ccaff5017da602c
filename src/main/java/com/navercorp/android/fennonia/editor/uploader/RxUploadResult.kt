/*
 * Holds one component's upload outcome. The private constructor forces use of the factories, so a
 * failed result always carries its throwable.
 */
package com.navercorp.android.fennonia.editor.uploader

import com.navercorp.android.fennonia.document.component.base.Component

class RxUploadResult<T: Component> private constructor(
    val success: Boolean,
    val component: T,
    val throwable: Throwable? = null
) {

    companion object {
        fun <T:Component> success(component: T) = RxUploadResult(true, component)
        fun <T:Component> fail(component: T, throwable: Throwable) = RxUploadResult(false, component, throwable)
    }

    fun withResult(onSuccess: (T) -> Unit, onFail: (T, Throwable) -> Unit) {
        if (success) {
            onSuccess(component)
        } else {
            // Non-null here because only fail() builds a false result.
            onFail(component, throwable!!)
        }
    }
}
