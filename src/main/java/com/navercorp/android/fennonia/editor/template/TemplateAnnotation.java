/*
 * Runtime-retained marker annotation with no members and no target restriction.
 */
package com.navercorp.android.fennonia.editor.template;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TemplateAnnotation {
}
