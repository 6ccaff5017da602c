/*
 * Empty interface: it declares no methods, so implementing it only tags a type.
 */
package com.navercorp.android.fennonia.document.component.base;

public interface ComponentMarker {
}
