/*
 * Marker subtype of MediaFrame; isNextEvent uses it to tell events apart from frames in the input
 * queues.
 */
package com.navercorp.vtech.filtergraph;

public interface MediaEvent extends MediaFrame {
}
