/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

public class RuleStabilityHolder {
}
