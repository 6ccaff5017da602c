/*
 * Marker subtype of Extractor, adding no members.
 */
package com.navercorp.vtech.media.extractor;

public interface MediaExtractor extends Extractor {
}
