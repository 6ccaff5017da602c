/*
 * An Extractor that wraps another. getBaseExtractor returns the wrapped extractor, so a session
 * can build a different wrapper around it.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.extractor.Extractor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface ExtractorHelper extends Extractor {
    @Retention(RetentionPolicy.SOURCE)
    public @interface HelperSeekMode {
    }

    Extractor getBaseExtractor();
}
