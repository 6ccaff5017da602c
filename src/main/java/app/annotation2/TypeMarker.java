/*
 * Top qualifier of the hierarchy, since it declares no supertypes. It is applied to any type use
 * that carries no other qualifier.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@SubtypeOf({})
@Retention(RetentionPolicy.RUNTIME)
@DefaultQualifierInHierarchy
public @interface TypeMarker {
}
