/*
 * Maps Coil image request strings to local files: any string that URLUtil does not accept as a URL
 * becomes a File, and a valid URL maps to null, so this mapper does not apply to it.
 */
package com.navercorp.android.fennonia.commons.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.webkit.URLUtil;

import androidx.compose.runtime.internal.StabilityInferred;

import coil.request.Options;

import java.io.File;

import coil.map.Mapper;

@StabilityInferred(parameters = 1)
public final class LocalFileMapper implements Mapper<String, File> {

    public final boolean isNotUrl(@NonNull String data) {
        return !URLUtil.isValidUrl(data);
    }

    @Nullable
    @Override
    public File map(@NonNull String data, @NonNull Options options) {
        // A plain path such as /data/img.png fails isValidUrl and is wrapped as given; nothing
        // checks that the file exists.
        if (isNotUrl(data)) {
            return new File(data);
        }
        return null;
    }

    @NonNull
    public static final LocalFileMapper instance = new LocalFileMapper();

    public static final int STABILITY_FLAG = 0;
}
