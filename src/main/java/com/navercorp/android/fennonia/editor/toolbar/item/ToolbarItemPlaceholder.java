/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

public final class ToolbarItemPlaceholder {}
