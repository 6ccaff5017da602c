/*
 * Source-only marker: the empty Java target allows no Java declaration, Kotlin may place it on
 * properties, and neither compiler keeps it in its output.
 */
package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(
   allowedTargets = {AnnotationTarget.PROPERTY}
)
public @interface SourceOnlyAnnotation {

}
