/*
 * Empty marker interface; StateHolder is one type that implements it.
 */
package com.linecorp.planetkit;

public interface Marker {
}
