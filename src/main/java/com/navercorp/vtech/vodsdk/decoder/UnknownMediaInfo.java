/*
 * MediaInfo variant that always reports MediaType.UNKNOWN.
 */
package com.navercorp.vtech.vodsdk.decoder;

public class UnknownMediaInfo extends MediaInfo {

    @Override
    public MediaType getMediaType() {
        return MediaType.UNKNOWN;
    }
}
