package options;

/**
 * Told by the VFX renderer about each drawn frame: when the filters are applied, and the frame rate.
 */
public interface FilterAppliedListener {
    void onFilterProgress(double progress);

    void onFilterApplied();
}
