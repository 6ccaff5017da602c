package app.annotation3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import qualifier.BoundLocations;
import qualifier.ExemptMarker;
import qualifier.ProvidesClasses;
import qualifier.TypeUseMarker;

@Target({
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ProvidesClasses({})
@BoundLocations({
    TypeUseLocation.EXPLICIT_LOWER_BOUND,
    TypeUseLocation.EXPLICIT_UPPER_BOUND
})
@ExemptMarker
@TypeUseMarker
public @interface TypeAnnotationLeaf {
}
