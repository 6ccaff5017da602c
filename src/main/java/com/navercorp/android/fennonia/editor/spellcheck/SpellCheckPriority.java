/*
 * Runtime-retained method annotation, also allowed on Kotlin property getters, carrying an integer
 * priority that SpellCheckReflection.getPriority reads.
 */
package com.navercorp.android.fennonia.editor.spellcheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Target(ElementType.METHOD)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.PROPERTY_GETTER)
@Retention(RetentionPolicy.RUNTIME)
public @interface SpellCheckPriority {
    /**
     * Defaults to 0 when not set.
     */
    int priority() default 0;
}
