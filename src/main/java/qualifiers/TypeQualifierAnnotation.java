/*
 * A polymorphic qualifier for the TypeParamQualifier hierarchy: in a signature it takes whatever
 * qualifier the arguments carry.
 */
package qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(value = TypeParamQualifier.class)
public @interface TypeQualifierAnnotation {}
