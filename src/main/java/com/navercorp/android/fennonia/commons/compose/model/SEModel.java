/*
 * Marker interface bounding the model types that an SEStyleProvider can create.
 */
package com.navercorp.android.fennonia.commons.compose.model;

public interface SEModel {
}
