/*
 * Kotlin opt-in marker at ERROR level, so Kotlin code using a marked declaration fails to compile
 * unless it opts in; kept in class files, not at runtime.
 */
package com.navercorp.android.fennonia.commons;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@RequiresOptIn(
   level = RequiresOptIn.Level.ERROR,
   message = "This is to be used in SE only. It may be changed or deleted without notice"
)
public @interface InternalSeApi {
}
