package progress;

/**
 * Progress of one composition, each value from 0 up to 1: first the preparation (each layer turned
 * into a frame), then the composition itself.
 */
public interface ProgressListener {
    void onCompositeProgress(double progress);

    void onPrepareProgress(double progress);
}
