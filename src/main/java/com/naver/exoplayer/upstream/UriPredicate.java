/*
 * Declares a one-method test over a value with three ready instances. One accepts four HLS
 * playlist MIME types in any letter case. The other two check whether a URI's encoded path ends in
 * "m3u8" or "key", ignoring case.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

public interface UriPredicate<T> {
    public static final UriPredicate<String> mimeTypePredicate = mimeType -> {
        if (mimeType == null) {
            return false;
        }
        final String lowercaseMimeType = mimeType.toLowerCase();
        return "application/vnd.apple.mpegurl".equals(lowercaseMimeType) ||
                "vnd.apple.mpegurl".equals(lowercaseMimeType) ||
                "application/x-mpegurl".equals(lowercaseMimeType) ||
                "video/m3u8".equals(lowercaseMimeType);
    };
    public static final UriPredicate<Uri> m3u8PathPredicate = uri -> {
        if (uri != null && uri.getEncodedPath() != null) {
            // The suffix check needs no dot, so "/playlistm3u8" also matches.
            return uri.getEncodedPath().toLowerCase().endsWith("m3u8");
        }
        return false;
    };

    public static final UriPredicate<Uri> keyPathPredicate = uri -> {
        if (uri != null && uri.getEncodedPath() != null) {
            return uri.getEncodedPath().toLowerCase().endsWith("key");
        }
        return false;
    };

    boolean accept(T t);
}
