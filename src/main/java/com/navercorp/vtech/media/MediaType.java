/*
 * Media categories, used by FrameInfo to tag audio and video frames.
 */
package com.navercorp.vtech.media;

public enum MediaType {
    AUDIO,
    VIDEO,
    META_DATA,
    SUBTITLE,
    UNKNOWN;

}
