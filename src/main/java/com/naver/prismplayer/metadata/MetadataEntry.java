package com.naver.prismplayer.metadata;

import Nullability.NonNull2;
import Nullability.Nullable2;

public interface MetadataEntry {
    @NonNull2
    String getType();
    @Nullable2
    Object getData();
    @Nullable2
    byte[] getWrappedMetadataBytes();
    public final static class MetadataEntryDefaults {
        @Nullable2
        public static byte[] getWrappedMetadataBytes(@NonNull2 MetadataEntry metadataEntry) {
            // Returns the data only when it is a byte array; any other type, or null, gives null.
            Object data = metadataEntry.getData();
            return data instanceof byte[] ? (byte[]) data : null;
        }
    }
}
