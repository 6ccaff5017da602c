/*
 * Empty final class with no members, state or behavior.
 */
package com.navercorp.android.fennonia.editor;

public final class EmptyEditorHolder {
}
