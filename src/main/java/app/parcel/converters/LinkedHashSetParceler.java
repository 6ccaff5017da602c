/*
 * A collection parceler that rebuilds into a LinkedHashSet, keeping elements in the order they
 * were written.
 */
package app.parcel.converters;

import java.util.LinkedHashSet;

public abstract class LinkedHashSetParceler<T> extends CollectionParceler<T, LinkedHashSet<T>> {

  @Override
  public LinkedHashSet<T> createCollection() {
    return new LinkedHashSet<>();
  }
}
