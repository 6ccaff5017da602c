/*
 * Declares a documented annotation with no elements, kept at runtime and marked with
 * AnnotationTargetMarker.
 */
package app.annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@AnnotationTargetMarker
public @interface MarkerAnnotation {}
