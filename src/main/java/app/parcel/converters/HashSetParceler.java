/*
 * A collection parceler that rebuilds into a HashSet, so element order is not kept.
 */
package app.parcel.converters;

import java.util.HashSet;

public abstract class HashSetParceler<T> extends CollectionParceler<T, HashSet<T>> {

  @Override
  public HashSet<T> createCollection() {
    return new HashSet<>();
  }
}
