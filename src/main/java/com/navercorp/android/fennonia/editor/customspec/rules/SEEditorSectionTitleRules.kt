/*
 * Section title rules that take only the alignment interface's defaults and add no members.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

open class SEEditorSectionTitleRules : SEEditorAlignmentRules {
}
