package com.navercorp.android.fennonia.commons.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

inline fun <reified T: View> View.findAllViews() = findAllDescendantsBy(T::class.java)

/**
 * View 에서 지정된 유형의 View 들을 전부 찾아서 반환한다.
 *
 * @param clazz 수집 대상 View 의 class
 */
fun <T: View> View.findAllDescendantsBy(clazz: Class<T>): Sequence<T> {
    // The returned sequence is lazy, so the tree is walked only when the sequence is iterated.
    return when {
        this is ViewGroup -> {
            val children = this.children.flatMap { it.findAllDescendantsBy(clazz) }
            // A matching ViewGroup is placed after its descendants.
            if (clazz.isInstance(this)) children + clazz.cast(this)!! else children
        }
        clazz.isInstance(this) -> sequenceOf(clazz.cast(this)!!)
        else -> emptySequence()
    }
}
