/*
 * Runtime getter marker whose priority spellCheckPriority reads, defaulting to 0.
 */
package com.navercorp.android.fennonia.editor.spellcheck

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_GETTER)
annotation class SpellCheckSpannableGetter(val priority: Int = 0)
