/*
 * Runtime class marker that isSpellCheckVM looks up by reflection.
 */
package com.navercorp.android.fennonia.editor.spellcheck

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SpellCheckComponentViewModel
