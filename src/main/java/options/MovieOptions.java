package options;

import java.io.File;

/**
 * Told when a movie recording of the VFX view has stopped, with its output file.
 */
public interface MovieOptions {
    void onRecordingStopped(File outputFile);
}
