/*
 * Declares an empty final class with no members or behaviour.
 */
package com.linecorp.planetkit.video;

public final class VideoPlaceholder {
}
