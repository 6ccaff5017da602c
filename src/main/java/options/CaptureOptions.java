package options;

import java.io.File;

/**
 * Told when a capture saved to a file is done (null when the texture was not ready or saving
 * failed).
 */
public interface CaptureOptions {
    void onComplete(File file);
}
