package stats;

import androidx.media3.common.util.UnstableApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Calculates a percentile over a sliding window of weighted samples.
 */
@UnstableApi
public class WeightedPercentile {

  /**
   * Sort-order flags let sortByIndex and sortByValue skip re-sorting a list that is already in the
   * wanted order.
   */
  public static final int SORT_UNSET = -1;
  public static final int SORT_BY_VALUE = 0;
  public static final int SORT_BY_INDEX = 1;
  public static final int MAX_RECYCLED_SAMPLES = 5;
  public static final Comparator<Sample> INDEX_ORDER = (a, b) -> a.index - b.index;
  public static final Comparator<Sample> VALUE_ORDER = (a, b) -> Float.compare(a.value, b.value);

  public final int maxWeight;
  public final Sample[] recycledSamples;
  public final ArrayList<Sample> samples;

  public int sortOrder;
  public int recycledCount;
  public int nextIndex;
  public int totalWeight;

  /**
   * Creates a new instance with the given maximum weight for the sliding window
   *
   * @param maxWeight A positive value to be the maximum weight to be considered for calculating the
   * percentile
   */
  public WeightedPercentile(int maxWeight) {
    this.maxWeight = maxWeight;
    recycledSamples = new Sample[MAX_RECYCLED_SAMPLES];
    samples = new ArrayList<>();
    this.sortOrder = SORT_UNSET;
  }

  /**
   * Adds a new sample and maintains the total weight below the allowed maximum
   *
   * @param weight A positive value (representing the weight for the added sample)
   * @param value Any value to be considered in the percentile
   */
  public void addSample(int weight, float value) {
    // Trimming removes from position 0, so the list must be in insertion order here; after
    // getPercentile it is in value order.
    sortByIndex();
    Sample newSample;
    if (recycledCount > 0) {
      // Reuses a sample from the pool before allocating a new one.
      newSample = recycledSamples[--recycledCount];
    } else {
      newSample = new Sample();
    }
    newSample.index = nextIndex++;
    newSample.weight = weight;
    newSample.value = value;

    samples.add(newSample);
    totalWeight += weight;
    // Trims the oldest weight until the total fits. With maxWeight 10, total 12 and an oldest
    // weight of 3, the excess is 2, so the oldest shrinks to 1 and stays.
    while (totalWeight > maxWeight) {
      int excessWeight = totalWeight - maxWeight;
      Sample oldestSample = samples.get(0);
      if (oldestSample.weight <= excessWeight) {
        totalWeight -= oldestSample.weight;
        samples.remove(0);
        // The pool keeps at most MAX_RECYCLED_SAMPLES; other removed samples are dropped.
        if (recycledCount < MAX_RECYCLED_SAMPLES) {
          recycledSamples[recycledCount++] = oldestSample;
        }
      } else {
        oldestSample.weight -= excessWeight;
        totalWeight -= excessWeight;
      }
    }
  }

  /**
   * Sorts the samples ascending by index
   */
  public final void sortByIndex() {
    if (sortOrder != SORT_BY_INDEX) {
      Collections.sort(samples, INDEX_ORDER);
      sortOrder = SORT_BY_INDEX;
    }
  }

  /**
   * Sorts the samples ascending by value
   */
  public final void sortByValue() {
    if (sortOrder != SORT_BY_VALUE) {
      Collections.sort(samples, VALUE_ORDER);
      sortOrder = SORT_BY_VALUE;
    }
  }

  /**
   * Calculates the percentile based on the current sample list
   *
   * @param percentile A float between 0 and 1 for the percentile
   * @return The percentile for the current samples
   */
  public float getPercentile(float percentile) {
    sortByValue();
    // With percentile 0.5 and totalWeight 10, this returns the first value, in ascending order,
    // whose running weight reaches 5.
    float desiredWeight = percentile * totalWeight;
    int accumulatedWeight = 0;
    for (int i = 0; i < samples.size(); i++) {
      Sample currentSample = samples.get(i);
      accumulatedWeight += currentSample.weight;
      if (accumulatedWeight >= desiredWeight) {
        return currentSample.value;
      }
    }
    // An empty window gives NaN. A percentile above 1 returns the largest value.
    return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
  }

  /**
   * Removes all written samples
   */
  public void reset() {
    samples.clear();
    // The recycled pool is kept across resets.
    sortOrder = SORT_UNSET;
    nextIndex = 0;
    totalWeight = 0;
  }

  /**
   * index records insertion order for trimming. weight can shrink when the window is trimmed.
   */
  public static class Sample {

    public int index;
    public int weight;
    public float value;
  }

}
