/*
 * Reflection helpers that read the spell-check annotations: a getter's priority defaults to 0 when
 * it is unannotated, and a view model qualifies if its own class or its direct superclass carries
 * the marker.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import java.lang.reflect.Method

val Method.spellCheckPriority: Int
    get() = getAnnotation(SpellCheckSpannableGetter::class.java)?.priority ?: 0

fun Method.isSpellCheckGetter(): Boolean = isAnnotationPresent(SpellCheckSpannableGetter::class.java)
fun SEBaseViewModel<*>.isSpellCheckVM(): Boolean {
    fun Class<*>.hasAnnotation(): Boolean = isAnnotationPresent(SpellCheckComponentViewModel::class.java)
    return javaClass.hasAnnotation() || (javaClass.superclass?.hasAnnotation() ?: false)
}
