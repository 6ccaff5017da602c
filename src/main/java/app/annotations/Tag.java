package app.annotations;

import app.annotations2.MarkerAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime-retained. Value is a required string on methods, fields or types.
 */
@MarkerAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.METHOD,   // 메서드에 붙일 때
        ElementType.FIELD,    // 필드에 붙일 때
        ElementType.TYPE      // 클래스/인터페이스 전체에 붙일 때
})
public @interface Tag {
    String value();
}
