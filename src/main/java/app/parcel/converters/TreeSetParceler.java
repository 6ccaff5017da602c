/*
 * A collection parceler that rebuilds into a TreeSet, sorting the elements by their natural order.
 */
package app.parcel.converters;

import java.util.TreeSet;

public abstract class TreeSetParceler<T> extends CollectionParceler<T, TreeSet<T>> {

  @Override
  public TreeSet<T> createCollection() {
    return new TreeSet<>();
  }
}
