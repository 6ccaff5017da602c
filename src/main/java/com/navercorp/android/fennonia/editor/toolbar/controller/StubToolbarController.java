/*
 * Declares an empty final class with no fields or methods.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

public final class StubToolbarController {
}
