/*
 * Holds only a source-retained annotation that marks int parameters as seek modes.
 */
package com.navercorp.vtech.filtergraph.components.multiclip;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MediaSampleExtractor {
    @Retention(RetentionPolicy.SOURCE)
    @interface SeekMode {
    }
}
