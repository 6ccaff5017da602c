/*
 * Checker Framework qualifier placed below TypeAnnotationLeaf, usable on type uses and type
 * parameters.
 */
package app.annotation3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Target({
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@SubtypeOf({TypeAnnotationLeaf.class})
@Documented
public @interface MethodSignature {
    // None of the three arrays has a default, so every use must supply className, methodName and
    // params.
    String[] className();
    String[] methodName();
    int[] params();
}
