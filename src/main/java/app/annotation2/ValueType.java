/*
 * Polymorphic qualifier in the TypeMarker hierarchy: the qualifier it stands for at each use is
 * taken from the arguments at that call.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@PolymorphicQualifier(TypeMarker.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface ValueType {
}
