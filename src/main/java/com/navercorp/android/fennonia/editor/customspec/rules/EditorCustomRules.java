/*
 * Paragraph spec rules subclass that adds only the stability marker and inherits all behaviour.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.customspec.rules.ParagraphSpecRules;

@StabilityInferred(parameters = 1)
public class EditorCustomRules extends ParagraphSpecRules {
    public static final int $stable = 0;
}
