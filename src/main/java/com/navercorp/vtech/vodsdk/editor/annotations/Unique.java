/*
 * Marker annotation kept at run time, with no declared target.
 */
package com.navercorp.vtech.vodsdk.editor.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Unique {
}
