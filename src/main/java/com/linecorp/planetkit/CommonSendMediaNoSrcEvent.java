/*
 * Immutable event holding a raw media type code and the PlanetKitMediaType derived from it in the
 * constructor.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public final class CommonSendMediaNoSrcEvent extends Event {

    public final int mediaType;

    @NotNull
    public final PlanetKitMediaType mediaTypeEnum;

    public CommonSendMediaNoSrcEvent(int mediaType) {
        this.mediaType = mediaType;
        // Derived once here from the final code, so the enum cannot drift from mediaType later.
        this.mediaTypeEnum = PlanetKitMediaType.Companion.fromNRepresentation(mediaType);
    }

    @NotNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlanetKitCommonSendMediaNoSrcEvent(");
        sb.append("nMediaType=");
        sb.append(this.mediaType);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Only the raw code is compared, hashed and printed; the enum is left out of all three.
        if (this == obj) return true;
        if (!(obj instanceof CommonSendMediaNoSrcEvent)) return false;
        CommonSendMediaNoSrcEvent commonSendMediaNoSrcEvent = (CommonSendMediaNoSrcEvent) obj;
        return this.mediaType == commonSendMediaNoSrcEvent.mediaType;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.mediaType);
    }
}
