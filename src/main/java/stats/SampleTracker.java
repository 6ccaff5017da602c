package stats;

import androidx.media3.common.util.Q_2;

/**
 * Keeps an estimate current as samples are added and removed.
 */
@Q_2
public interface SampleTracker {

  void onSampleAdded(td.o_2 sample);

  void onSampleRemoved(td.o_2 sample);

  /**
   * Returns the current estimate.
   */
  long getEstimate();

  /**
   * Reset current tracking states.
   */
  void reset();
}
