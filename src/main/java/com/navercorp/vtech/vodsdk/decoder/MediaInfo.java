/*
 * Abstract media description whose subclasses report video, audio or unknown type.
 */
package com.navercorp.vtech.vodsdk.decoder;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting(otherwise = 3)
public abstract class MediaInfo {

    public enum MediaType {
        VIDEO, AUDIO, UNKNOWN
    }
    public abstract MediaType getMediaType();
}
