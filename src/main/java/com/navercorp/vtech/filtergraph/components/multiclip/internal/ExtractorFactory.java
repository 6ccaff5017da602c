package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.extractor.Extractor;

import java.io.IOException;

/**
 * Opens the extractor for one clip.
 */
public interface ExtractorFactory {
    Extractor createExtractor() throws IOException;
}
