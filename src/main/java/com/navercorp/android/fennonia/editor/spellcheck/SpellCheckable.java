/*
 * Class-level marker, also targeting Kotlin classes, kept at runtime so
 * SpellCheckReflection.isModelAnnotated can detect it on a view model or its superclass.
 */
package com.navercorp.android.fennonia.editor.spellcheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Target(ElementType.TYPE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.RUNTIME)
public @interface SpellCheckable {
}
