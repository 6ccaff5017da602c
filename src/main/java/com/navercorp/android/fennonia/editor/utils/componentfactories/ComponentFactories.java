/*
 * Declares an empty final class that has no fields or methods.
 */
package com.navercorp.android.fennonia.editor.utils.componentfactories;

public final class ComponentFactories {
}
