/*
 * Declares an empty interface with no methods or constants.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

public interface MediaItem {
}
