/*
 * Declares no methods, so it serves only as a shared type.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

public interface DecoderHelper {

}
