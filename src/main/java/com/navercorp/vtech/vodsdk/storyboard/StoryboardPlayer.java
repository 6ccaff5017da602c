/*
 * Builds one of two export engines, chosen by the software-encoder flag and given loopers from the
 * inherited engine and interaction threads, then routes a URI to whichever engine was built.
 */
package com.navercorp.vtech.vodsdk.storyboard;

import android.net.Uri;

import com.navercorp.vtech.vodsdk.decoder.HdrMode;

public class StoryboardPlayer extends StoryboardEngineController {
    public StoryboardPlayer(CustomInterpolatorFactory customInterpolatorFactory, HdrMode hdrMode, boolean useSoftwareAvcEncoder,
                            boolean useExternalInputMediaCodec, OnStoryboardListener onStoryboardListener) {
        super(onStoryboardListener);
        // The software-encoder flag selects ExportStoryboard; otherwise ExportStoryboardEngine is
        // built, and both receive the same listener and flags.
        if (useSoftwareAvcEncoder) {
            engine = new ExportStoryboard(customInterpolatorFactory, hdrMode, useExternalInputMediaCodec, engineThread.getLooper(), onStoryboardListener, interactionThread.getLooper());
        } else {
            engine = new ExportStoryboardEngine(customInterpolatorFactory, hdrMode, useExternalInputMediaCodec, engineThread.getLooper(), onStoryboardListener, interactionThread.getLooper());
        }
    }

    public void setUri(Uri outputUri) {
        // The URI reaches setBgmUri on ExportStoryboardEngine but setOutputUri on
        // ExportStoryboard, so its role depends on the encoder flag given to the constructor.
        if (engine instanceof ExportStoryboardEngine) {
            ((ExportStoryboardEngine) engine).setBgmUri(outputUri);
        } else if (engine instanceof ExportStoryboard) {
            ((ExportStoryboard) engine).setOutputUri(outputUri);
        }
    }
}
