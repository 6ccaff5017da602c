/*
 * Marker annotation that applies only to fields and is kept at run time, so reflection can detect
 * it.
 */
package com.navercorp.vtech.vodsdk.editor.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Comparable {
}
