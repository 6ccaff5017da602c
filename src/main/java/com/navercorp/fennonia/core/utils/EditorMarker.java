/*
 * Empty marker interface: it declares no methods, fields or constants.
 */
package com.navercorp.fennonia.core.utils;

public interface EditorMarker {
}
