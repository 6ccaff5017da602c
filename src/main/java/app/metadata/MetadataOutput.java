package app.metadata;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.Q_2;

/**
 * Receives Metadata output.
 */
@Q_2
public interface MetadataOutput {

    /**
     * Called when there is metadata associated with the current playback time.
     *
     * @param metadata The metadata.
     */
    void onMetadata(Metadata metadata);
}
