package stats;

import androidx.media3.common.util.UnstableApi;

/**
 * Keeps an estimate current as samples are added and removed.
 */
@UnstableApi
public interface SampleTracker {

  void onSampleAdded(androidx.media3.datasource.DataSpec sample);

  void onSampleRemoved(androidx.media3.datasource.DataSpec sample);

  /**
   * Returns the current estimate.
   */
  long getEstimate();

  /**
   * Reset current tracking states.
   */
  void reset();
}
