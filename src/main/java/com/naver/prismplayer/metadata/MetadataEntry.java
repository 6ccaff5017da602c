/*
 * Describes one metadata item as a non-null type string with optional data and optional wrapped
 * bytes.
 */
package com.naver.prismplayer.metadata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MetadataEntry {
    @NonNull
    String getType();
    @Nullable
    Object getData();
    @Nullable
    byte[] getWrappedMetadataBytes();
    public final static class MetadataEntryDefaults {
        @Nullable
        public static byte[] getWrappedMetadataBytes(@NonNull MetadataEntry metadataEntry) {
            // Returns the data itself only when it is a byte array. Any other payload, such as a
            // String, and a null payload both give null.
            Object data = metadataEntry.getData();
            return data instanceof byte[] ? (byte[]) data : null;
        }
    }
}
