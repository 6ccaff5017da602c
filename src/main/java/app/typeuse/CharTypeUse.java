package app.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeKind;

import meta.ProvidesClasses;
import meta.TypeKindBinding;
import meta.TypeKindMatch;

/**
 * Both TypeKindMatch and TypeKindBinding pair the primitive char kind with its boxed Character
 * class, so primitive and boxed forms are covered.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ProvidesClasses({EmptyTypeUse.class})
@TypeKindMatch(typeKinds = TypeKind.CHAR, types = Character.class)
@TypeKindBinding(typeKinds = TypeKind.CHAR, types = Character.class)
public @interface CharTypeUse {}
