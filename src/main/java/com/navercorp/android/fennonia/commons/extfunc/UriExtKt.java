package com.navercorp.android.fennonia.commons.extfunc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.net.URI;

import kotlin.text.StringsKt;

import debug.DebugLogger;

public final class UriExtKt {

    /**
     * Content URIs count only if the resolver reports a type. File URIs count only if the file
     * exists. http and https are accepted without checking.
     */
    public static final boolean isUriReadable(@Nullable Uri uri, @NonNull Context context) {
        if (uri == null) return false;

        try {
            String scheme = uri.getScheme();

            if (scheme != null) {
                switch (scheme) {
                    case "content":
                        try {
                            return context.getContentResolver().getType(uri) != null;
                        } catch (Throwable ignored) {
                            return false;
                        }
                    case "file":
                        return androidx.core.net.UriKt.toFile(uri).exists();

                    case "http":
                    case "https":
                        return true; // can't check, so return true
                    default:
                        break;
                }
            }

            // A null or unknown scheme lands here. The throw is caught below, so the method
            // returns false.
            throw new IllegalStateException("unknown scheme.");

        } catch (Throwable e) {
            DebugLogger logger = DebugLogger.INSTANCE;
        }
        return false;
    }

    /**
     * Null or blank gives false. A string without a file: or content: prefix (case-insensitive) is
     * treated as a plain filesystem path.
     */
    public static final boolean isStringUriReadable(@Nullable String strUri, @NonNull Context context) {
        if (strUri == null || StringsKt.isBlank(strUri)) return false;

        try {
            if (StringsKt.startsWith(strUri, "file:", true)) {
                return new File(URI.create(strUri)).exists();
            } else if (StringsKt.startsWith(strUri, "content:", true)) {
                // A missing type or a resolver error falls through to false.
                try {
                    if (context.getContentResolver().getType(Uri.parse(strUri)) != null) {
                        return true;
                    }
                } catch (Throwable ignored) {
                }
            } else {
                return new File(strUri).exists();
            }
        } catch (Throwable e) {
            DebugLogger logger = DebugLogger.INSTANCE;
        }
        return false;
    }

    /**
     * Any throwable from creating the File or calling exists() becomes false instead of
     * propagating.
     */
    public static final boolean isFileExists(@Nullable String path) {
        if (path == null) return false;
        try {
            return new File(path).exists();
        } catch (Throwable e) {
            return false;
        }
    }
}
