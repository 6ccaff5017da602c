package options;

import java.io.File;

/**
 * Told when a capture saved to a file is done (null when the texture was not ready).
 */
public interface CaptureOptions {
    void onComplete(File file);
}
