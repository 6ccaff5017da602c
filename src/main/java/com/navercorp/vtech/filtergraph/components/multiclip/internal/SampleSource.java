/*
 * Declares a sample source's lifecycle, state and readiness queries, current time and seek.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

interface SampleSource {
    void prepare();
    void start();
    void stop();
    int getState();
    boolean isReady();
    void dispose();
    long getTimeUs();
    void seekTo2(long timeUs, int mode);
}
