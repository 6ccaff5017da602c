/*
 * Runtime-retained annotation that selects a CacheImplementation; HASH_MAP applies when cache is
 * not given.
 */
package app.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.android.extensions.CacheImplementation;

@Retention(RetentionPolicy.RUNTIME)
public @interface CacheConfig {
    CacheImplementation cache() default CacheImplementation.HASH_MAP;
}
